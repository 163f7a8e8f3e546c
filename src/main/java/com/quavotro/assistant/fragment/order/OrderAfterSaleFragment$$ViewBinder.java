/*
 * Copies views out of an inflated OrderAfterSaleFragment layout into the fragment's fields and
 * later clears them. bind passes the Finder, target and source straight to InnerUnbinder, whose
 * constructor looks up every resource id in source and assigns the result to the matching field.
 * findRequiredViewAsType also checks the view's class, while the four underline views are taken as
 * plain View. The returned Unbinder keeps the target until unbind nulls all fourteen fields and
 * then its own reference, so each bind can be undone once.
 */
package com.quavotro.assistant.fragment.order;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;

public class OrderAfterSaleFragment$$ViewBinder<T extends com.quavotro.assistant.fragment.order.OrderAfterSaleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every call creates a separate InnerUnbinder, so all lookups happen at bind time and each
    // caller gets its own handle to undo them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.fragment.order.OrderAfterSaleFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as already
     * cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // If the id is missing from source or the view has another class, the lookup throws and the
      // quoted text names the field in the message; fields assigned before that point stay set.
      target.orderWaitePayTv = finder.findRequiredViewAsType(source, R.id.order_waite_pay_tv, "field 'orderWaitePayTv'", TextView.class);
      // No class check here because the line fields are declared as View.
      target.orderWaitePayLine = finder.findRequiredView(source, R.id.order_waite_pay_line, "field 'orderWaitePayLine'");
      target.orderWaitePayLl = finder.findRequiredViewAsType(source, R.id.order_waite_pay_ll, "field 'orderWaitePayLl'", LinearLayout.class);
      target.orderWaiteSendTv = finder.findRequiredViewAsType(source, R.id.order_waite_send_tv, "field 'orderWaiteSendTv'", TextView.class);
      target.orderWaiteSendLine = finder.findRequiredView(source, R.id.order_waite_send_line, "field 'orderWaiteSendLine'");
      target.orderWaiteSendLl = finder.findRequiredViewAsType(source, R.id.order_waite_send_ll, "field 'orderWaiteSendLl'", LinearLayout.class);
      target.orderUtilSendTv = finder.findRequiredViewAsType(source, R.id.order_util_send_tv, "field 'orderUtilSendTv'", TextView.class);
      target.orderUtilSendLine = finder.findRequiredView(source, R.id.order_util_send_line, "field 'orderUtilSendLine'");
      target.orderUtilSendLl = finder.findRequiredViewAsType(source, R.id.order_util_send_ll, "field 'orderUtilSendLl'", LinearLayout.class);
      target.orderCompleteTv = finder.findRequiredViewAsType(source, R.id.order_complete_tv, "field 'orderCompleteTv'", TextView.class);
      target.orderCompleteLine = finder.findRequiredView(source, R.id.order_complete_line, "field 'orderCompleteLine'");
      target.orderCompleteLl = finder.findRequiredViewAsType(source, R.id.order_complete_ll, "field 'orderCompleteLl'", LinearLayout.class);
      target.orderRecycle = finder.findRequiredViewAsType(source, R.id.order_recycle, "field 'orderRecycle'", XRecyclerView.class);
      target.activityOrderMain = finder.findRequiredViewAsType(source, R.id.activity_order_main, "field 'activityOrderMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same handle fails loudly here instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Releasing every view reference lets the old hierarchy be collected; code that reads these
      // fields afterwards gets null.
      target.orderWaitePayTv = null;
      target.orderWaitePayLine = null;
      target.orderWaitePayLl = null;
      target.orderWaiteSendTv = null;
      target.orderWaiteSendLine = null;
      target.orderWaiteSendLl = null;
      target.orderUtilSendTv = null;
      target.orderUtilSendLine = null;
      target.orderUtilSendLl = null;
      target.orderCompleteTv = null;
      target.orderCompleteLine = null;
      target.orderCompleteLl = null;
      target.orderRecycle = null;
      target.activityOrderMain = null;

      // Done last so the guard above rejects any later call.
      this.target = null;
    }
  }
}
