/*
 * Binds PayActivity's seven views to their layout ids when bind is called, and returns an Unbinder
 * that later sets those fields back to null. The lookups run in the InnerUnbinder constructor, so
 * each field is set before bind returns, or the lookup fails. unbind clears the fields and then
 * the held target, so a second call throws.
 */
package com.quavotro.assistant.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class PayActivity$$ViewBinder<T extends com.quavotro.assistant.activity.PayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.PayActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Field names differ from the id names here, for example tv_sn is bound from R.id.sn; the
      // quoted text names the field in any lookup error.
      target.tv_sn = finder.findRequiredViewAsType(source, R.id.sn, "field 'tv_sn'", TextView.class);
      target.detail = finder.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
      target.tv_value = finder.findRequiredViewAsType(source, R.id.value, "field 'tv_value'", TextView.class);
      target.tv_wx = finder.findRequiredViewAsType(source, R.id.wx, "field 'tv_wx'", TextView.class);
      target.tv_ye = finder.findRequiredViewAsType(source, R.id.ye, "field 'tv_ye'", TextView.class);
      target.pay = finder.findRequiredViewAsType(source, R.id.pay, "field 'pay'", Button.class);
      target.bank = finder.findRequiredViewAsType(source, R.id.bank, "field 'bank'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means this binding was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_sn = null;
      target.detail = null;
      target.tv_value = null;
      target.tv_wx = null;
      target.tv_ye = null;
      target.pay = null;
      target.bank = null;

      // Clearing the target after the fields makes any later unbind call throw.
      this.target = null;
    }
  }
}
