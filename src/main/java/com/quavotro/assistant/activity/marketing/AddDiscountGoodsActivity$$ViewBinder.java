/*
 * Connects the activity's sixteen view fields to views in a view tree through Butter Knife. bind
 * hands the work to InnerUnbinder, whose constructor looks up each view by resource id and casts
 * it to the field's type, and whose unbind sets the same fields back to null. The lookup list and
 * the clearing list must both match the annotated fields of the activity.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class AddDiscountGoodsActivity$$ViewBinder<T extends com.quavotro.assistant.activity.marketing.AddDiscountGoodsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // source is the view tree the Finder searches; the returned Unbinder keeps the target so
    // unbind can later release the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.marketing.AddDiscountGoodsActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind call is detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is absent from the tree or the view has another type,
      // Butter Knife throws, and the quoted field description is used in its message.
      target.img = finder.findRequiredViewAsType(source, R.id.img_good, "field 'img'", ImageView.class);
      target.txvName = finder.findRequiredViewAsType(source, R.id.txv_good_name, "field 'txvName'", TextView.class);
      target.txvPrice = finder.findRequiredViewAsType(source, R.id.txv_good_price, "field 'txvPrice'", TextView.class);
      target.txvSale = finder.findRequiredViewAsType(source, R.id.txv_sale, "field 'txvSale'", TextView.class);
      target.txvStock = finder.findRequiredViewAsType(source, R.id.txv_stock, "field 'txvStock'", TextView.class);
      target.txvType = finder.findRequiredViewAsType(source, R.id.txv_type, "field 'txvType'", TextView.class);
      target.linearType = finder.findRequiredViewAsType(source, R.id.linear_type, "field 'linearType'", LinearLayout.class);
      target.edtDiscountPrice = finder.findRequiredViewAsType(source, R.id.edt_discount_price, "field 'edtDiscountPrice'", EditText.class);
      target.txvDiscountPricePersent = finder.findRequiredViewAsType(source, R.id.txv_discount_price_persent, "field 'txvDiscountPricePersent'", TextView.class);
      target.linearDiscountPrice = finder.findRequiredViewAsType(source, R.id.linear_discount_price, "field 'linearDiscountPrice'", LinearLayout.class);
      target.edtDiscountPersent = finder.findRequiredViewAsType(source, R.id.edt_discount_persent, "field 'edtDiscountPersent'", EditText.class);
      target.txvDiscountPersentPrice = finder.findRequiredViewAsType(source, R.id.txv_discount_persent_price, "field 'txvDiscountPersentPrice'", TextView.class);
      target.linearDiscountPersent = finder.findRequiredViewAsType(source, R.id.linear_discount_persent, "field 'linearDiscountPersent'", LinearLayout.class);
      target.txvBeginTime = finder.findRequiredViewAsType(source, R.id.txv_begin_time, "field 'txvBeginTime'", TextView.class);
      target.txvEndTime = finder.findRequiredViewAsType(source, R.id.txv_end_time, "field 'txvEndTime'", TextView.class);
      target.edtLimit = finder.findRequiredViewAsType(source, R.id.edt_limit, "field 'edtLimit'", EditText.class);
    }

    @Override
    public void unbind() {
      // Copies the field to a local so the null check and the clearing work on the same reference.
      T target = this.target;
      // A second unbind, after the target was cleared below, fails here instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.img = null;
      target.txvName = null;
      target.txvPrice = null;
      target.txvSale = null;
      target.txvStock = null;
      target.txvType = null;
      target.linearType = null;
      target.edtDiscountPrice = null;
      target.txvDiscountPricePersent = null;
      target.linearDiscountPrice = null;
      target.edtDiscountPersent = null;
      target.txvDiscountPersentPrice = null;
      target.linearDiscountPersent = null;
      target.txvBeginTime = null;
      target.txvEndTime = null;
      target.edtLimit = null;

      // Dropping the reference lets the activity be collected and marks this unbinder as used.
      this.target = null;
    }
  }
}
