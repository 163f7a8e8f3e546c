package com.quavotro.assistant.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class SysMessgeFragment$$ViewBinder<T extends SysMessgeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SysMessgeFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.unOrder = finder.findRequiredViewAsType(source, R.id.un_order, "field 'unOrder'", RelativeLayout.class);
      target.orderTime = finder.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
      target.orderContent = finder.findRequiredViewAsType(source, R.id.order_content, "field 'orderContent'", TextView.class);
      target.unAccount = finder.findRequiredViewAsType(source, R.id.un_account, "field 'unAccount'", RelativeLayout.class);
      target.accountTime = finder.findRequiredViewAsType(source, R.id.account_time, "field 'accountTime'", TextView.class);
      target.accountContent = finder.findRequiredViewAsType(source, R.id.account_content, "field 'accountContent'", TextView.class);
      target.unMessage = finder.findRequiredViewAsType(source, R.id.un_message, "field 'unMessage'", RelativeLayout.class);
      target.messgeTime = finder.findRequiredViewAsType(source, R.id.messge_time, "field 'messgeTime'", TextView.class);
      target.messgaeContent = finder.findRequiredViewAsType(source, R.id.messgae_content, "field 'messgaeContent'", TextView.class);
      target.unReview = finder.findRequiredViewAsType(source, R.id.un_review, "field 'unReview'", RelativeLayout.class);
      target.reviewTime = finder.findRequiredViewAsType(source, R.id.review_time, "field 'reviewTime'", TextView.class);
      target.reviewContent = finder.findRequiredViewAsType(source, R.id.review_content, "field 'reviewContent'", TextView.class);
      target.unActivity = finder.findRequiredViewAsType(source, R.id.un_activity, "field 'unActivity'", RelativeLayout.class);
      target.activityTim = finder.findRequiredViewAsType(source, R.id.activity_tim, "field 'activityTim'", TextView.class);
      target.activityContent = finder.findRequiredViewAsType(source, R.id.activity_content, "field 'activityContent'", TextView.class);
      target.tvUnOrder = finder.findRequiredViewAsType(source, R.id.tv_un_order, "field 'tvUnOrder'", TextView.class);
      target.tvUnAccount = finder.findRequiredViewAsType(source, R.id.tv_un_account, "field 'tvUnAccount'", TextView.class);
      target.tvUnMessage = finder.findRequiredViewAsType(source, R.id.tv_un_message, "field 'tvUnMessage'", TextView.class);
      target.tvUnReview = finder.findRequiredViewAsType(source, R.id.tv_un_review, "field 'tvUnReview'", TextView.class);
      target.tvUnActivity = finder.findRequiredViewAsType(source, R.id.tv_un_activity, "field 'tvUnActivity'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.unOrder = null;
      target.orderTime = null;
      target.orderContent = null;
      target.unAccount = null;
      target.accountTime = null;
      target.accountContent = null;
      target.unMessage = null;
      target.messgeTime = null;
      target.messgaeContent = null;
      target.unReview = null;
      target.reviewTime = null;
      target.reviewContent = null;
      target.unActivity = null;
      target.activityTim = null;
      target.activityContent = null;
      target.tvUnOrder = null;
      target.tvUnAccount = null;
      target.tvUnMessage = null;
      target.tvUnReview = null;
      target.tvUnActivity = null;

      this.target = null;
    }
  }
}
