/*
 * Fills CashActivity's four view fields by id through ButterKnife's Finder, which fails when a
 * required view is missing, and clears them again in unbind.
 */
package com.quavotro.assistant.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class CashActivity$$ViewBinder<T extends CashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CashActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The ids map to the fields' names as follows: ticket_num to yilingyong, ll_scan to dengji,
      // and ticket_price to yongjin.
      target.yilingyong = finder.findRequiredViewAsType(source, R.id.ticket_num, "field 'yilingyong'", TextView.class);
      target.numall = finder.findRequiredViewAsType(source, R.id.numall, "field 'numall'", TextView.class);
      target.dengji = finder.findRequiredViewAsType(source, R.id.ll_scan, "field 'dengji'", RelativeLayout.class);
      target.yongjin = finder.findRequiredViewAsType(source, R.id.ticket_price, "field 'yongjin'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Nulling target after the first unbind makes a second call throw instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.yilingyong = null;
      target.numall = null;
      target.dengji = null;
      target.yongjin = null;

      this.target = null;
    }
  }
}
