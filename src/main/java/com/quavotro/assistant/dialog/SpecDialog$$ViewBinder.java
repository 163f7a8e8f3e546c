/*
 * Binds SpecDialog's five annotated views. Each view is looked up by id in the source view, cast
 * to its declared type and stored in the dialog's field. The unbinder clears those fields once and
 * refuses a second call.
 */
package com.quavotro.assistant.dialog;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class SpecDialog$$ViewBinder<T extends SpecDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so the fields are set by the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SpecDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing or wrongly typed view fails the lookup, and the quoted string names the field in
      // that error.
      target.spec1 = finder.findRequiredViewAsType(source, R.id.spec1, "field 'spec1'", EditText.class);
      target.check1 = finder.findRequiredViewAsType(source, R.id.check1, "field 'check1'", CheckBox.class);
      target.spec2 = finder.findRequiredViewAsType(source, R.id.spec2, "field 'spec2'", EditText.class);
      target.check2 = finder.findRequiredViewAsType(source, R.id.check2, "field 'check2'", CheckBox.class);
      target.ok = finder.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.spec1 = null;
      target.check1 = null;
      target.spec2 = null;
      target.check2 = null;
      target.ok = null;

      // Dropping the target marks the bindings as cleared for the check above.
      this.target = null;
    }
  }
}
