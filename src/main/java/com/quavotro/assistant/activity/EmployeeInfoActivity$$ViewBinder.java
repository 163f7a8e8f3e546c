/*
 * Binds the views of EmployeeInfoActivity's layout into that activity's package-private fields by
 * resource id, and clears them again on request. bind builds an InnerUnbinder whose constructor
 * performs every lookup at once; the returned Unbinder is the only handle for undoing the binding.
 * Unbinding nulls each field it set and then drops its own reference to the activity, so a second
 * unbind fails instead of silently doing nothing. The field list here has to match the @BindView
 * fields in the activity, since each line writes directly to one of them.
 */
package com.quavotro.assistant.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;

public class EmployeeInfoActivity$$ViewBinder<T extends EmployeeInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen inside the InnerUnbinder constructor, so by the time this returns every
    // bound field on target is set or an exception has been thrown.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the activity only so unbind can clear its fields; a null target marks the binding as
   * already released.
   */
  protected static class InnerUnbinder<T extends EmployeeInfoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Butterknife's required lookups throw when the id is absent from source, and the quoted
      // string names the field in that error; the AsType form also casts the found view to the
      // given class.
      target.circleView = finder.findRequiredViewAsType(source, R.id.circle_view, "field 'circleView'", CircleImageView.class);
      target.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", TextView.class);
      target.storesNameLayout = finder.findRequiredViewAsType(source, R.id.stores_name_layout, "field 'storesNameLayout'", RelativeLayout.class);
      // Plain findRequiredView, without a cast, is used for fields declared as View, such as the
      // separator lines.
      target.verticalSingleLine = finder.findRequiredView(source, R.id.vertical_single_line, "field 'verticalSingleLine'");
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.nameValue = finder.findRequiredViewAsType(source, R.id.name_value, "field 'nameValue'", TextView.class);
      target.nameLayout = finder.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", RelativeLayout.class);
      target.line1 = finder.findRequiredView(source, R.id.line1, "field 'line1'");
      target.gender = finder.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
      target.genderValue = finder.findRequiredViewAsType(source, R.id.gender_value, "field 'genderValue'", TextView.class);
      target.genderLayout = finder.findRequiredViewAsType(source, R.id.gender_layout, "field 'genderLayout'", RelativeLayout.class);
      target.line2 = finder.findRequiredView(source, R.id.line2, "field 'line2'");
      target.qrCodeText = finder.findRequiredViewAsType(source, R.id.qr_code_text, "field 'qrCodeText'", TextView.class);
      target.qrCodeValue = finder.findRequiredViewAsType(source, R.id.qr_code_value, "field 'qrCodeValue'", ImageView.class);
      target.qrcodeLayout = finder.findRequiredViewAsType(source, R.id.qrcode_layout, "field 'qrcodeLayout'", RelativeLayout.class);
      target.line3 = finder.findRequiredView(source, R.id.line3, "field 'line3'");
      target.locationText = finder.findRequiredViewAsType(source, R.id.location_text, "field 'locationText'", TextView.class);
      target.locationValue = finder.findRequiredViewAsType(source, R.id.location_value, "field 'locationValue'", TextView.class);
      target.locationLayout = finder.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
      target.line4 = finder.findRequiredView(source, R.id.line4, "field 'line4'");
      target.detailText = finder.findRequiredViewAsType(source, R.id.detail_text, "field 'detailText'", TextView.class);
      target.detailValue = finder.findRequiredViewAsType(source, R.id.detail_value, "field 'detailValue'", TextView.class);
      target.detailLayout = finder.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", RelativeLayout.class);
      target.line5 = finder.findRequiredView(source, R.id.line5, "field 'line5'");
      target.locationShopText = finder.findRequiredViewAsType(source, R.id.location_shop_text, "field 'locationShopText'", TextView.class);
      target.locationShopName = finder.findRequiredViewAsType(source, R.id.location_shop_name, "field 'locationShopName'", TextView.class);
      target.shopLayout = finder.findRequiredViewAsType(source, R.id.shop_layout, "field 'shopLayout'", RelativeLayout.class);
      target.line6 = finder.findRequiredView(source, R.id.line6, "field 'line6'");
      target.roleText = finder.findRequiredViewAsType(source, R.id.role_text, "field 'roleText'", TextView.class);
      // The field name differs from the id here: R.id.role is bound to roleTv.
      target.roleTv = finder.findRequiredViewAsType(source, R.id.role, "field 'roleTv'", TextView.class);
      // Unlike the other row containers, this one is a LinearLayout, and the class passed here
      // must match the view's real type or the cast fails.
      target.roleLayout = finder.findRequiredViewAsType(source, R.id.role_layout, "field 'roleLayout'", LinearLayout.class);
      target.delete = finder.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind; after the first, target has been set to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every field that the constructor assigned, so the activity no longer holds
      // references to its views.
      target.circleView = null;
      target.logo = null;
      target.storesNameLayout = null;
      target.verticalSingleLine = null;
      target.name = null;
      target.nameValue = null;
      target.nameLayout = null;
      target.line1 = null;
      target.gender = null;
      target.genderValue = null;
      target.genderLayout = null;
      target.line2 = null;
      target.qrCodeText = null;
      target.qrCodeValue = null;
      target.qrcodeLayout = null;
      target.line3 = null;
      target.locationText = null;
      target.locationValue = null;
      target.locationLayout = null;
      target.line4 = null;
      target.detailText = null;
      target.detailValue = null;
      target.detailLayout = null;
      target.line5 = null;
      target.locationShopText = null;
      target.locationShopName = null;
      target.shopLayout = null;
      target.line6 = null;
      target.roleText = null;
      target.roleTv = null;
      target.roleLayout = null;
      target.delete = null;

      // Cleared last, after the fields, so the guard above trips on any later call.
      this.target = null;
    }
  }
}
