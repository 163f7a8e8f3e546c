/*
 * Connects the voucher-sharing screen's views and its search click for ButterKnife. bind returns
 * an InnerUnbinder. Its constructor looks up five required views by id and stores them in the
 * target's fields. It also attaches a debounced listener to the search button that calls
 * onViewClicked. unbind undoes all of this and may be called only once.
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

public class ShareYHQToVipActivity$$ViewBinder<T extends com.quavotro.assistant.activity.ShareYHQToVipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.ShareYHQToVipActivity> implements Unbinder {
    protected T target;

    private View view2131755889;

    /**
     * Each required lookup throws if source has no view with that id or the view has another type,
     * so the layout must contain all six ids.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", LinearLayout.class);
      target.tvChoose = finder.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
      target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
      target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
      target.imNotview = finder.findRequiredViewAsType(source, R.id.im_notview, "field 'imNotview'", ImageView.class);
      view2131755889 = finder.findRequiredView(source, R.id.vip_search, "method 'onViewClicked'");
      // The debouncing listener ignores repeated clicks that arrive before the first one has been
      // handled, so a double tap runs one search.
      view2131755889.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvFinish = null;
      target.tvChoose = null;
      target.tvConfirm = null;
      target.search = null;
      target.imNotview = null;

      // Removing the listener lets go of the anonymous class, which holds the activity.
      view2131755889.setOnClickListener(null);
      view2131755889 = null;

      this.target = null;
    }
  }
}
