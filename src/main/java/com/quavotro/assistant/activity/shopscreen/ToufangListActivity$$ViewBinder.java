/*
 * Binds the five view fields of ToufangListActivity to views found by resource id: the list, the
 * parts of its empty panel and the root layout. bind hands all the work to an InnerUnbinder, whose
 * constructor does every lookup. Its unbind clears the fields once and then refuses to run again.
 */
package com.quavotro.assistant.activity.shopscreen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;

public class ToufangListActivity$$ViewBinder<T extends com.quavotro.assistant.activity.shopscreen.ToufangListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.shopscreen.ToufangListActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class fails the bind with
     * an error naming the quoted field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rvToufangList = finder.findRequiredViewAsType(source, R.id.rv_toufang_list, "field 'rvToufangList'", XRecyclerView.class);
      target.emptyImage = finder.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
      target.emptyText = finder.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
      target.emptyPurchaseLl = finder.findRequiredViewAsType(source, R.id.empty_purchase_ll, "field 'emptyPurchaseLl'", LinearLayout.class);
      target.activityToufangList = finder.findRequiredViewAsType(source, R.id.activity_toufang_list, "field 'activityToufangList'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call throws here instead of
      // repeating the clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvToufangList = null;
      target.emptyImage = null;
      target.emptyText = null;
      target.emptyPurchaseLl = null;
      target.activityToufangList = null;

      this.target = null;
    }
  }
}
