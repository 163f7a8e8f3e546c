/*
 * Binds eight views of `SearchShangjiaActivity` into its fields by id, and clears those fields
 * again on unbind. `bind` creates an `InnerUnbinder` that does every lookup in its constructor and
 * returns it as the handle for clearing. Each lookup is required and typed: a missing id or a view
 * of the wrong class makes Butter Knife throw, with the quoted field name in the message.
 */
package com.quavotro.assistant.activity.shopscreen;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;

public class SearchShangjiaActivity$$ViewBinder<T extends SearchShangjiaActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the constructor, so the returned object is already bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchShangjiaActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The target is kept so `unbind` can clear its fields and detect a second call.
      this.target = target;

      target.edtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
      target.relativeSearch = finder.findRequiredViewAsType(source, R.id.relative_search, "field 'relativeSearch'", LinearLayout.class);
      target.llTabSearchContent = finder.findRequiredViewAsType(source, R.id.ll_tab_search_content, "field 'llTabSearchContent'", LinearLayout.class);
      target.rvSearchList = finder.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", XRecyclerView.class);
      target.activitySearchShangjia = finder.findRequiredViewAsType(source, R.id.activity_search_shangjia, "field 'activitySearchShangjia'", LinearLayout.class);
      target.emptyImage = finder.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
      target.emptyText = finder.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
      target.emptyPurchaseLl = finder.findRequiredViewAsType(source, R.id.empty_purchase_ll, "field 'emptyPurchaseLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means `unbind` already ran, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtSearch = null;
      target.relativeSearch = null;
      target.llTabSearchContent = null;
      target.rvSearchList = null;
      target.activitySearchShangjia = null;
      target.emptyImage = null;
      target.emptyText = null;
      target.emptyPurchaseLl = null;

      // Dropping the reference marks this unbinder as used and releases the activity.
      this.target = null;
    }
  }
}
