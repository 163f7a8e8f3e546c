/*
 * Fills the nine view fields of ShenqingToufangStoreActivity with views looked up by id in a
 * source, and clears them again later. bind hands the work to InnerUnbinder. Its constructor does
 * every lookup at once and keeps the target, so that unbind can later set each of those same
 * fields back to null. The returned Unbinder is the only way to undo the binding, and it can be
 * used once.
 */
package com.quavotro.assistant.activity.shopscreen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;

public class ShenqingToufangStoreActivity$$ViewBinder<T extends ShenqingToufangStoreActivity> implements ViewBinder<T> {
  /**
   * Each call returns a new InnerUnbinder, so every binding of a target has its own Unbinder to
   * release.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShenqingToufangStoreActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: findRequiredViewAsType throws an exception naming the quoted
      // field if the id is absent from source or the view is not of the given class. A layout that
      // loses one of these ids therefore fails here, instead of leaving a null field.
      target.imgSearch = finder.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
      target.tvTabSearchDesc = finder.findRequiredViewAsType(source, R.id.tv_tab_search_desc, "field 'tvTabSearchDesc'", TextView.class);
      target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
      target.llTabSearch = finder.findRequiredViewAsType(source, R.id.ll_tab_search, "field 'llTabSearch'", LinearLayout.class);
      target.rvShenqingtoufangStore = finder.findRequiredViewAsType(source, R.id.rv_shenqingtoufang_store, "field 'rvShenqingtoufangStore'", XRecyclerView.class);
      target.emptyImage = finder.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
      target.emptyText = finder.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
      target.emptyPurchaseLl = finder.findRequiredViewAsType(source, R.id.empty_purchase_ll, "field 'emptyPurchaseLl'", LinearLayout.class);
      target.activityShenqingToufangStore = finder.findRequiredViewAsType(source, R.id.activity_shenqing_toufang_store, "field 'activityShenqingToufangStore'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks an Unbinder that has already been used, so a second unbind throws
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgSearch = null;
      target.tvTabSearchDesc = null;
      target.search = null;
      target.llTabSearch = null;
      target.rvShenqingtoufangStore = null;
      target.emptyImage = null;
      target.emptyText = null;
      target.emptyPurchaseLl = null;
      target.activityShenqingToufangStore = null;

      // Dropping the reference frees the target and arms the check above.
      this.target = null;
    }
  }
}
