/*
 * Wires the activity's five view fields and the click on the vip_search view from a Finder source,
 * then undoes it all on unbind. bind only creates an InnerUnbinder, and that constructor performs
 * every lookup at once. unbind clears the same fields, detaches the click listener and finally
 * clears target, so a second unbind throws.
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

public class ShareGoodsToVipActivity$$ViewBinder<T extends ShareGoodsToVipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind runs; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ShareGoodsToVipActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener it set.
     */
    private View view2131755889;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
      // and the quoted text names the field in that error.
      target.tvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", LinearLayout.class);
      target.tvChoose = finder.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
      target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
      target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
      target.imNotview = finder.findRequiredViewAsType(source, R.id.im_notview, "field 'imNotview'", ImageView.class);
      View view = finder.findRequiredView(source, R.id.vip_search, "method 'onViewClicked'");
      view2131755889 = view;
      // The debouncing listener drops clicks that arrive too close together and forwards the rest
      // to onViewClicked.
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvFinish = null;
      target.tvChoose = null;
      target.tvConfirm = null;
      target.search = null;
      target.imNotview = null;

      view2131755889.setOnClickListener(null);
      view2131755889 = null;

      this.target = null;
    }
  }
}
