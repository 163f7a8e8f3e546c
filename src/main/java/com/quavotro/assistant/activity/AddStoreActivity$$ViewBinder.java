/*
 * Connects AddStoreActivity's annotated view fields to the views of its layout and later detaches
 * them. bind hands the target, finder and source to an InnerUnbinder whose constructor performs
 * every lookup at once, so the fields are usable as soon as bind returns. The same InnerUnbinder
 * keeps the target so that unbind can null the identical set of fields, and it allows only one
 * unbind.
 */
package com.quavotro.assistant.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

/**
 * T lets the binder serve AddStoreActivity or any subclass; it writes the activity's
 * package-private fields directly, so it has to stay in the same package as the activity.
 */
public class AddStoreActivity$$ViewBinder<T extends com.quavotro.assistant.activity.AddStoreActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder owns the bindings, and calling its unbind is the only way these fields
    // are cleared here.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.AddStoreActivity> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType call looks the id up in source and casts the view to the given
     * class; in ButterKnife a missing id fails with an exception naming the quoted field, so a
     * layout lacking any of these 23 ids stops binding at that field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.shopNumber = finder.findRequiredViewAsType(source, R.id.shop_number, "field 'shopNumber'", TextView.class);
      target.shopNumberValue = finder.findRequiredViewAsType(source, R.id.shop_number_value, "field 'shopNumberValue'", TextView.class);
      target.shopNoLayout = finder.findRequiredViewAsType(source, R.id.shop_no_layout, "field 'shopNoLayout'", RelativeLayout.class);
      target.shopShort = finder.findRequiredViewAsType(source, R.id.shop_short, "field 'shopShort'", TextView.class);
      target.shopShortValue = finder.findRequiredViewAsType(source, R.id.shop_short_value, "field 'shopShortValue'", EditText.class);
      target.shopShortLayout = finder.findRequiredViewAsType(source, R.id.shop_short_layout, "field 'shopShortLayout'", RelativeLayout.class);
      target.locationArea = finder.findRequiredViewAsType(source, R.id.location_area, "field 'locationArea'", TextView.class);
      target.locationAreaValue = finder.findRequiredViewAsType(source, R.id.location_area_value, "field 'locationAreaValue'", TextView.class);
      target.locationAreaLayout = finder.findRequiredViewAsType(source, R.id.location_area_layout, "field 'locationAreaLayout'", RelativeLayout.class);
      target.detailAdd = finder.findRequiredViewAsType(source, R.id.detail_add, "field 'detailAdd'", TextView.class);
      target.detailAddValue = finder.findRequiredViewAsType(source, R.id.detail_add_value, "field 'detailAddValue'", EditText.class);
      target.detailAddLayout = finder.findRequiredViewAsType(source, R.id.detail_add_layout, "field 'detailAddLayout'", RelativeLayout.class);
      target.connectPhone = finder.findRequiredViewAsType(source, R.id.connect_phone, "field 'connectPhone'", TextView.class);
      target.connectPhoneValue = finder.findRequiredViewAsType(source, R.id.connect_phone_value, "field 'connectPhoneValue'", EditText.class);
      target.connectPhoneLayout = finder.findRequiredViewAsType(source, R.id.connect_phone_layout, "field 'connectPhoneLayout'", RelativeLayout.class);
      target.repeatLocation = finder.findRequiredViewAsType(source, R.id.repeat_location, "field 'repeatLocation'", Button.class);
      target.latiImage = finder.findRequiredViewAsType(source, R.id.lati_image, "field 'latiImage'", ImageView.class);
      // The field tv_location is bound from the id location, and the quoted description follows
      // the field name, so a failure here names tv_location.
      target.tv_location = finder.findRequiredViewAsType(source, R.id.location, "field 'tv_location'", TextView.class);
      target.locationLayout = finder.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
      target.defaults = finder.findRequiredViewAsType(source, R.id.defaults, "field 'defaults'", CheckBox.class);
      target.delete = finder.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
      target.qrCodeValue = finder.findRequiredViewAsType(source, R.id.qr_code_value, "field 'qrCodeValue'", ImageView.class);
      target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The stored target doubles as the bound flag: a second unbind finds it null and throws
      // instead of repeating the clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears exactly the 23 fields set in the constructor; a field added to one list has to be
      // added to the other as well.
      target.shopNumber = null;
      target.shopNumberValue = null;
      target.shopNoLayout = null;
      target.shopShort = null;
      target.shopShortValue = null;
      target.shopShortLayout = null;
      target.locationArea = null;
      target.locationAreaValue = null;
      target.locationAreaLayout = null;
      target.detailAdd = null;
      target.detailAddValue = null;
      target.detailAddLayout = null;
      target.connectPhone = null;
      target.connectPhoneValue = null;
      target.connectPhoneLayout = null;
      target.repeatLocation = null;
      target.latiImage = null;
      target.tv_location = null;
      target.locationLayout = null;
      target.defaults = null;
      target.delete = null;
      target.qrCodeValue = null;
      target.text = null;

      // Dropping the reference lets the activity be collected and makes the check above fire on
      // any later call.
      this.target = null;
    }
  }
}
