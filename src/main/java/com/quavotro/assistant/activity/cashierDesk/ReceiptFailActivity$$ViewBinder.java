/*
 * Butter Knife binder for ReceiptFailActivity. bind creates an InnerUnbinder whose constructor
 * finds six required TextViews by id in source and assigns them to the activity's package-private
 * fields. unbind sets those fields back to null and drops the target.
 */
package com.quavotro.assistant.activity.cashierDesk;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ReceiptFailActivity$$ViewBinder<T extends ReceiptFailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReceiptFailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view that is not a TextView stops binding with
      // an error naming the field.
      target.amonut = finder.findRequiredViewAsType(source, R.id.amonut, "field 'amonut'", TextView.class);
      target.payment = finder.findRequiredViewAsType(source, R.id.payment, "field 'payment'", TextView.class);
      target.sn = finder.findRequiredViewAsType(source, R.id.sn, "field 'sn'", TextView.class);
      target.account = finder.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
      target.next = finder.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws when unbind runs a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.amonut = null;
      target.payment = null;
      target.sn = null;
      target.account = null;
      target.time = null;
      target.next = null;

      // Dropping the reference lets the activity be collected and marks the bindings as cleared.
      this.target = null;
    }
  }
}
