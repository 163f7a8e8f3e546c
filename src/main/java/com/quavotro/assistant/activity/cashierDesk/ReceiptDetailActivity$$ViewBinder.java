/*
 * Butter Knife binder for ReceiptDetailActivity. bind returns an InnerUnbinder whose constructor
 * looks up six TextViews by id in source and assigns them to the activity's package-private
 * fields, and unbind clears them again.
 */
package com.quavotro.assistant.activity.cashierDesk;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ReceiptDetailActivity$$ViewBinder<T extends ReceiptDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target so unbind can null the same fields; a null target means the bindings are
   * already cleared.
   */
  protected static class InnerUnbinder<T extends ReceiptDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType stops binding with an error naming the field when the id is missing
      // or the view is not a TextView.
      target.amonut = finder.findRequiredViewAsType(source, R.id.amonut, "field 'amonut'", TextView.class);
      target.tvShoukuan = finder.findRequiredViewAsType(source, R.id.tv_shoukuan, "field 'tvShoukuan'", TextView.class);
      target.tvPayType = finder.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
      target.tvOrder = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
      target.tvZhanghao = finder.findRequiredViewAsType(source, R.id.tv_zhanghao, "field 'tvZhanghao'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.amonut = null;
      target.tvShoukuan = null;
      target.tvPayType = null;
      target.tvOrder = null;
      target.tvZhanghao = null;
      target.tvTime = null;

      this.target = null;
    }
  }
}
