/*
 * Fills the nine view fields of one list-row holder, ShenqingToufangViewHolder, with views found
 * by id in that row's item view, and clears them on unbind. The holder's own constructor starts
 * this by calling ButterKnife.bind(this, itemView), so every field is set before the adapter binds
 * any data into the row. bind only creates an InnerUnbinder, whose constructor does all the
 * lookups. The Unbinder it returns can clear the fields once.
 */
package com.quavotro.assistant.activity.shopscreen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ShenqingToufangStoreActivity$ShenqingToufangAdapter$ShenqingToufangViewHolder$$ViewBinder<T extends ShenqingToufangStoreActivity.ShenqingToufangAdapter.ShenqingToufangViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShenqingToufangStoreActivity.ShenqingToufangAdapter.ShenqingToufangViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each row view is required: a missing id or a view of another class throws an exception
      // that names the quoted field, so the row layout must keep all nine ids with these types.
      target.ivStoreIcon = finder.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'ivStoreIcon'", ImageView.class);
      target.tvStoreName = finder.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
      target.rbStoreDengji = finder.findRequiredViewAsType(source, R.id.rb_store_dengji, "field 'rbStoreDengji'", RatingBar.class);
      target.tvStoreZhuying = finder.findRequiredViewAsType(source, R.id.tv_store_zhuying, "field 'tvStoreZhuying'", TextView.class);
      target.tvStoreYongjin = finder.findRequiredViewAsType(source, R.id.tv_store_yongjin, "field 'tvStoreYongjin'", TextView.class);
      target.tvStoreAddress = finder.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
      target.tvStateToufang = finder.findRequiredViewAsType(source, R.id.tv_state_toufang, "field 'tvStateToufang'", TextView.class);
      target.ivStoreTuijian = finder.findRequiredViewAsType(source, R.id.iv_store_tuijian, "field 'ivStoreTuijian'", ImageView.class);
      target.llStoreRightState = finder.findRequiredViewAsType(source, R.id.ll_store_right_state, "field 'llStoreRightState'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A target that is already null means the fields were cleared before, so a repeated unbind
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivStoreIcon = null;
      target.tvStoreName = null;
      target.rbStoreDengji = null;
      target.tvStoreZhuying = null;
      target.tvStoreYongjin = null;
      target.tvStoreAddress = null;
      target.tvStateToufang = null;
      target.ivStoreTuijian = null;
      target.llStoreRightState = null;

      // Releasing the holder reference is what makes a later unbind fail.
      this.target = null;
    }
  }
}
