/*
 * Butter Knife binding for OrderQrDeliveryActivity. bind returns an InnerUnbinder whose
 * constructor fills the activity's twelve view fields from the layout. unbind sets the same twelve
 * fields back to null. The unbinder holds its target until unbind clears it.
 */
package com.quavotro.assistant.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class OrderQrDeliveryActivity$$ViewBinder<T extends OrderQrDeliveryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens inside the InnerUnbinder constructor, so every view is assigned by the time
    // this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderQrDeliveryActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or the view is not of the given class.
      // The quoted field name is used in that failure message.
      target.orderXialaTv = finder.findRequiredViewAsType(source, R.id.order_xiala_tv, "field 'orderXialaTv'", TextView.class);
      target.orderXialaIm = finder.findRequiredViewAsType(source, R.id.order_xiala_im, "field 'orderXialaIm'", ImageView.class);
      target.orderXialaLl = finder.findRequiredViewAsType(source, R.id.order_xiala_ll, "field 'orderXialaLl'", LinearLayout.class);
      target.orderKuaidiEd = finder.findRequiredViewAsType(source, R.id.order_kuaidi_ed, "field 'orderKuaidiEd'", EditText.class);
      target.orderKuaidiLl = finder.findRequiredViewAsType(source, R.id.order_kuaidi_ll, "field 'orderKuaidiLl'", LinearLayout.class);
      target.orderWuliuLl = finder.findRequiredViewAsType(source, R.id.order_wuliu_ll, "field 'orderWuliuLl'", LinearLayout.class);
      // order_saoyisao_tv is bound as an EditText, matching the declared type of the field it
      // fills.
      target.orderSaoyisaoTv = finder.findRequiredViewAsType(source, R.id.order_saoyisao_tv, "field 'orderSaoyisaoTv'", EditText.class);
      target.orderZitiLl = finder.findRequiredViewAsType(source, R.id.order_ziti_ll, "field 'orderZitiLl'", LinearLayout.class);
      target.orderDaodianLl = finder.findRequiredViewAsType(source, R.id.order_daodian_ll, "field 'orderDaodianLl'", LinearLayout.class);
      target.activityOrderQrDelivery = finder.findRequiredViewAsType(source, R.id.activity_order_qr_delivery, "field 'activityOrderQrDelivery'", LinearLayout.class);
      target.wlpsQrodImg = finder.findRequiredViewAsType(source, R.id.wlps_qrod_img, "field 'wlpsQrodImg'", ImageView.class);
      target.ddztQrodImg = finder.findRequiredViewAsType(source, R.id.ddzt_qrod_img, "field 'ddztQrodImg'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is cleared at the end of the first unbind, so any later call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderXialaTv = null;
      target.orderXialaIm = null;
      target.orderXialaLl = null;
      target.orderKuaidiEd = null;
      target.orderKuaidiLl = null;
      target.orderWuliuLl = null;
      target.orderSaoyisaoTv = null;
      target.orderZitiLl = null;
      target.orderDaodianLl = null;
      target.activityOrderQrDelivery = null;
      target.wlpsQrodImg = null;
      target.ddztQrodImg = null;

      this.target = null;
    }
  }
}
