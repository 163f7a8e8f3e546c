/*
 * Connects nine views of the free-shipping setup layout to fields of FullMainSettedActivity and
 * disconnects them again. bind returns an InnerUnbinder, and its constructor fetches each view by
 * id from the source through the Finder and writes it into the target. With Butter Knife's
 * required lookups, a missing view or one of another type throws during bind. unbind nulls every
 * field and then its own target reference, so bind must come first, and unbind works once.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.MyTextView;

public class FullMainSettedActivity$$ViewBinder<T extends FullMainSettedActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder keeps the target so the same fields can be cleared later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FullMainSettedActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.spendFullText = finder.findRequiredViewAsType(source, R.id.spend_full_text, "field 'spendFullText'", TextView.class);
      target.moneyUnit = finder.findRequiredViewAsType(source, R.id.money_unit, "field 'moneyUnit'", TextView.class);
      target.inputEdit = finder.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
      target.spendFullLayout = finder.findRequiredViewAsType(source, R.id.spend_full_layout, "field 'spendFullLayout'", RelativeLayout.class);
      // The three rule texts come from ids full_package_activity_rule_1 to _3 and are typed as
      // MyTextView, so the layout must use that class for them.
      target.fullRule1 = finder.findRequiredViewAsType(source, R.id.full_package_activity_rule_1, "field 'fullRule1'", MyTextView.class);
      target.fullRule2 = finder.findRequiredViewAsType(source, R.id.full_package_activity_rule_2, "field 'fullRule2'", MyTextView.class);
      // The field is spelled fullRle3 in the activity, and the message text matches that spelling.
      target.fullRle3 = finder.findRequiredViewAsType(source, R.id.full_package_activity_rule_3, "field 'fullRle3'", MyTextView.class);
      target.btnConfig = finder.findRequiredViewAsType(source, R.id.btn_config, "field 'btnConfig'", Button.class);
      target.firstUse = finder.findRequiredViewAsType(source, R.id.first_use, "field 'firstUse'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws rather than passing unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.spendFullText = null;
      target.moneyUnit = null;
      target.inputEdit = null;
      target.spendFullLayout = null;
      target.fullRule1 = null;
      target.fullRule2 = null;
      target.fullRle3 = null;
      target.btnConfig = null;
      target.firstUse = null;

      // Clearing the reference is what makes the guard above fire on a repeat call.
      this.target = null;
    }
  }
}
