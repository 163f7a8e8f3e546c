/*
 * Binds the four view fields of a GoodsListActivity and clears them again. bind hands the lookup
 * to an InnerUnbinder, whose constructor finds each required view in the source and casts it to
 * the field's type. The returned Unbinder keeps the target until unbind nulls every field and then
 * the target reference.
 */
package com.quavotro.assistant.activity.yp;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.quavotro.assistant.R;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simplest possible butter knife implementation that fully unbinds views on target.
   */
  protected static class InnerUnbinder<T extends GoodsListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup carries its field's name, so a missing or wrongly typed view gives an error
      // that points at that field.
      target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
      target.materialRefreshLayout = finder.findRequiredViewAsType(source, R.id.mrl_refresh, "field 'materialRefreshLayout'", MaterialRefreshLayout.class);
      target.imNotview = finder.findRequiredViewAsType(source, R.id.im_notview, "field 'imNotview'", ImageView.class);
      target.goodSearch = finder.findRequiredViewAsType(source, R.id.good_search, "field 'goodSearch'", EditText.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listview = null;
      target.materialRefreshLayout = null;
      target.imNotview = null;
      target.goodSearch = null;

      this.target = null;
    }
  }
}
