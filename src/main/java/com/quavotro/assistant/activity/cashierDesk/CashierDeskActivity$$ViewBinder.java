/*
 * Connects seven view fields of CashierDeskActivity to views found in a given source, and clears
 * them again. bind() hands the work to InnerUnbinder, whose constructor performs every lookup and
 * keeps the target so that unbind() can null the same fields later.
 */
package com.quavotro.assistant.activity.cashierDesk;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.MyKeyBoardView;

public class CashierDeskActivity$$ViewBinder<T extends CashierDeskActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CashierDeskActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a wrong view type fails here, and the quoted
      // field name identifies which binding broke.
      target.tvMoneyToday = finder.findRequiredViewAsType(source, R.id.tv_money_today, "field 'tvMoneyToday'", TextView.class);
      target.ivMoneyState = finder.findRequiredViewAsType(source, R.id.iv_money_state, "field 'ivMoneyState'", ImageView.class);
      target.tvMoneyYesterday = finder.findRequiredViewAsType(source, R.id.tv_money_yesterday, "field 'tvMoneyYesterday'", TextView.class);
      target.llAbove = finder.findRequiredViewAsType(source, R.id.ll_above, "field 'llAbove'", LinearLayout.class);
      target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
      target.llMiddle = finder.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
      target.keyboardView = finder.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", MyKeyBoardView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails loudly here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMoneyToday = null;
      target.ivMoneyState = null;
      target.tvMoneyYesterday = null;
      target.llAbove = null;
      target.price = null;
      target.llMiddle = null;
      target.keyboardView = null;

      // Dropping the reference is what makes a repeated unbind() fail the null check above.
      this.target = null;
    }
  }
}
