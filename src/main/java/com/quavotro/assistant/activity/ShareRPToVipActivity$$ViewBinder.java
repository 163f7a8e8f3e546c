/*
 * Binds the share activity's views and its search click handler, and clears them again on unbind.
 * bind returns an InnerUnbinder whose constructor looks up each required view in the source by id
 * and stores it in the target's fields. It then makes the search view call target.onViewClicked.
 * unbind undoes this: it detaches that listener and nulls the fields and the target, so a second
 * call fails.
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

public class ShareRPToVipActivity$$ViewBinder<T extends ShareRPToVipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareRPToVipActivity> implements Unbinder {
    protected T target;

    /**
     * Kept because the target has no field for this view, yet unbind must still remove the click
     * listener set on it.
     */
    private View vipSearchView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", LinearLayout.class);
      target.tvChoose = finder.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
      target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
      target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
      target.imNotview = finder.findRequiredViewAsType(source, R.id.im_notview, "field 'imNotview'", ImageView.class);
      // The message string names onViewClicked, so a failed lookup reports which binding needed
      // this id.
      View view = finder.findRequiredView(source, R.id.vip_search, "method 'onViewClicked'");
      vipSearchView = view;
      // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks, so a burst of taps
      // runs at most one search.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: null means unbind has already run.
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
