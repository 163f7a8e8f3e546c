/*
 * Generated-style binder that wires ShareXJQToVipActivity's view fields and its search click to
 * the layout. bind creates an InnerUnbinder, whose constructor looks up each required view by id
 * and assigns it to the activity, and unbind later clears those references. The unbinder holds the
 * target and the clicked view between the two calls, so unbind can run only once.
 */
package com.quavotro.assistant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ShareXJQToVipActivity$$ViewBinder<T extends ShareXJQToVipActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareXJQToVipActivity> implements Unbinder {
    protected T target;

    private View vipSearchView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", LinearLayout.class);
      target.tvChoose = finder.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
      target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
      target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
      target.imNotview = finder.findRequiredViewAsType(source, R.id.im_notview, "field 'imNotview'", ImageView.class);
      // The vip_search view is kept in a field so unbind can detach its listener after the target
      // reference is gone.
      view = finder.findRequiredView(source, R.id.vip_search, "method 'onViewClicked'");
      vipSearchView = view;
      // DebouncingOnClickListener forwards the click to the activity's onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvFinish = null;
      target.tvChoose = null;
      target.tvConfirm = null;
      target.search = null;
      target.imNotview = null;

      vipSearchView.setOnClickListener(null);
      vipSearchView = null;

      this.target = null;
    }
  }
}
