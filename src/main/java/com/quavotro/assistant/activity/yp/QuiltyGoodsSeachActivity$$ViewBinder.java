/*
 * Butter Knife binder for QuiltyGoodsSeachActivity. It looks up the search box, the list view and
 * the refresh layout in source and assigns them to the activity's fields. unbind nulls those
 * fields and then the target, so a second unbind throws IllegalStateException.
 */
package com.quavotro.assistant.activity.yp;

import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.quavotro.assistant.R;

public class QuiltyGoodsSeachActivity$$ViewBinder<T extends QuiltyGoodsSeachActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuiltyGoodsSeachActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent from the layout or the view is not an
      // EditText.
      target.saeach = finder.findRequiredViewAsType(source, R.id.sv_goodsaeach, "field 'saeach'", EditText.class);
      target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
      target.materialRefreshLayout = finder.findRequiredViewAsType(source, R.id.mrl_refresh, "field 'materialRefreshLayout'", MaterialRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.saeach = null;
      target.listview = null;
      target.materialRefreshLayout = null;

      this.target = null;
    }
  }
}
