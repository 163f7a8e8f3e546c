/*
 * Binds the five text fields of one list row holder, for the store name, spending, sales, orders
 * and unit price, to views in the row's layout by id. bind passes the work to an InnerUnbinder,
 * whose constructor does the lookups. unbind nulls the fields and its own target, so it can run
 * only once.
 */
package com.quavotro.assistant.activity.shopscreen;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ToufangListActivity$ToufanglistAdapter$ToufanglistViewHolder$$ViewBinder<T extends com.quavotro.assistant.activity.shopscreen.ToufangListActivity.ToufanglistAdapter.ToufanglistViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.shopscreen.ToufangListActivity.ToufanglistAdapter.ToufanglistViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a row layout without one of these ids, or with a view of another
     * class, fails the bind with an error naming the field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvStoreName = finder.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
      target.tvZhichu = finder.findRequiredViewAsType(source, R.id.tv_zhichu, "field 'tvZhichu'", TextView.class);
      target.tvXiaoshou = finder.findRequiredViewAsType(source, R.id.tv_xiaoshou, "field 'tvXiaoshou'", TextView.class);
      target.tvChengjiao = finder.findRequiredViewAsType(source, R.id.tv_chengjiao, "field 'tvChengjiao'", TextView.class);
      target.tvKedanjia = finder.findRequiredViewAsType(source, R.id.tv_kedanjia, "field 'tvKedanjia'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so any further call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvStoreName = null;
      target.tvZhichu = null;
      target.tvXiaoshou = null;
      target.tvChengjiao = null;
      target.tvKedanjia = null;

      this.target = null;
    }
  }
}
