/*
 * Connects PickRedActivity's five view fields to the views in its layout, and clears them again
 * later. bind returns an InnerUnbinder whose constructor does every lookup at once, so the fields
 * are set as soon as bind returns. unbind then nulls each field and the held target, and a second
 * unbind call throws.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class PickRedActivity$$ViewBinder<T extends PickRedActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends PickRedActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails with the quoted field description if source has no view with that id, or
      // if the view is not of the given class.
      target.pick_red_money = finder.findRequiredViewAsType(source, R.id.pick_red_money, "field 'pick_red_money'", EditText.class);
      target.pick_red_count = finder.findRequiredViewAsType(source, R.id.pick_red_count, "field 'pick_red_count'", EditText.class);
      target.pick_red_rule = finder.findRequiredViewAsType(source, R.id.pick_red_rule, "field 'pick_red_rule'", EditText.class);
      target.money_result = finder.findRequiredViewAsType(source, R.id.money_result, "field 'money_result'", TextView.class);
      target.pick_red_confirm_btn = finder.findRequiredViewAsType(source, R.id.pick_red_confirm_btn, "field 'pick_red_confirm_btn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.pick_red_money = null;
      target.pick_red_count = null;
      target.pick_red_rule = null;
      target.money_result = null;
      target.pick_red_confirm_btn = null;

      this.target = null;
    }
  }
}
