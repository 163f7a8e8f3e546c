/*
 * Butter Knife binder for BenefitSettingActivity: bind creates an InnerUnbinder whose constructor
 * looks up each view by id in source and assigns it to the activity's package-private fields.
 * unbind later nulls those fields and drops its own target reference, so a second unbind call
 * fails instead of silently repeating.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.quavotro.assistant.R;

public class BenefitSettingActivity$$ViewBinder<T extends BenefitSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BenefitSettingActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field description only feeds the error Butter Knife raises when a required view
      // is missing or has the wrong type.
      target.sb = finder.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SwitchButton.class);
      target.union = finder.findRequiredViewAsType(source, R.id.union, "field 'union'", LinearLayout.class);
      // divider is declared as a plain View, so the untyped lookup is enough and no cast check
      // happens.
      target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
      target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
      target.value = finder.findRequiredViewAsType(source, R.id.value, "field 'value'", EditText.class);
      target.setting = finder.findRequiredViewAsType(source, R.id.setting, "field 'setting'", LinearLayout.class);
      target.roleText = finder.findRequiredViewAsType(source, R.id.role_text, "field 'roleText'", TextView.class);
      target.role = finder.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
      target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is nulled at the end of unbind, so this check makes any second call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field lets the views be collected even if the activity object itself
      // is still referenced.
      target.sb = null;
      target.union = null;
      target.divider = null;
      target.text = null;
      target.value = null;
      target.setting = null;
      target.roleText = null;
      target.role = null;
      target.submit = null;

      this.target = null;
    }
  }
}
