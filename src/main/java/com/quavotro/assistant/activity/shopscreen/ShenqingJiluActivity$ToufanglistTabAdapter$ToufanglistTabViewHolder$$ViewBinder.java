package com.quavotro.assistant.activity.shopscreen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ShenqingJiluActivity$ToufanglistTabAdapter$ToufanglistTabViewHolder$$ViewBinder<T extends ShenqingJiluActivity.ToufanglistTabAdapter.ToufanglistTabViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShenqingJiluActivity.ToufanglistTabAdapter.ToufanglistTabViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivStoreIcon = finder.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'ivStoreIcon'", ImageView.class);
      target.tvStoreName = finder.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
      target.rbStoreDengji = finder.findRequiredViewAsType(source, R.id.rb_store_dengji, "field 'rbStoreDengji'", RatingBar.class);
      target.tvStoreYongjin = finder.findRequiredViewAsType(source, R.id.tv_store_yongjin, "field 'tvStoreYongjin'", TextView.class);
      target.tvStoreAddress = finder.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
      target.viewStoreLines = finder.findRequiredView(source, R.id.view_store_lines, "field 'viewStoreLines'");
      target.tvStoreTopState = finder.findRequiredViewAsType(source, R.id.tv_store_top_state, "field 'tvStoreTopState'", TextView.class);
      target.tvStoreBottomState = finder.findRequiredViewAsType(source, R.id.tv_store_bottom_state, "field 'tvStoreBottomState'", TextView.class);
      target.llStoreDoubleOnclick = finder.findRequiredViewAsType(source, R.id.ll_store_double_onclick, "field 'llStoreDoubleOnclick'", LinearLayout.class);
      target.tvStoreSingleState = finder.findRequiredViewAsType(source, R.id.tv_store_single_state, "field 'tvStoreSingleState'", TextView.class);
      target.llStoreSingleOnclick = finder.findRequiredViewAsType(source, R.id.ll_store_single_onclick, "field 'llStoreSingleOnclick'", LinearLayout.class);
      target.tvStoreLeftTime = finder.findRequiredViewAsType(source, R.id.tv_store_left_time, "field 'tvStoreLeftTime'", TextView.class);
      target.llStoreLeftTime = finder.findRequiredViewAsType(source, R.id.ll_store_left_time, "field 'llStoreLeftTime'", LinearLayout.class);
      target.tvStoreRightTime = finder.findRequiredViewAsType(source, R.id.tv_store_right_time, "field 'tvStoreRightTime'", TextView.class);
      target.llStoreRightTime = finder.findRequiredViewAsType(source, R.id.ll_store_right_time, "field 'llStoreRightTime'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivStoreIcon = null;
      target.tvStoreName = null;
      target.rbStoreDengji = null;
      target.tvStoreYongjin = null;
      target.tvStoreAddress = null;
      target.viewStoreLines = null;
      target.tvStoreTopState = null;
      target.tvStoreBottomState = null;
      target.llStoreDoubleOnclick = null;
      target.tvStoreSingleState = null;
      target.llStoreSingleOnclick = null;
      target.tvStoreLeftTime = null;
      target.llStoreLeftTime = null;
      target.tvStoreRightTime = null;
      target.llStoreRightTime = null;

      this.target = null;
    }
  }
}
