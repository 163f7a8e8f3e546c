package com.quavotro.assistant.activity.shopscreen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;

public class ShenqingJiluActivity$$ViewBinder<T extends ShenqingJiluActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShenqingJiluActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTab1 = finder.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
      target.viewTab1 = finder.findRequiredView(source, R.id.view_tab1, "field 'viewTab1'");
      target.llTab1 = finder.findRequiredViewAsType(source, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
      target.tvTab2 = finder.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
      target.viewTab2 = finder.findRequiredView(source, R.id.view_tab2, "field 'viewTab2'");
      target.llTab2 = finder.findRequiredViewAsType(source, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
      target.tvTab3 = finder.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
      target.viewTab3 = finder.findRequiredView(source, R.id.view_tab3, "field 'viewTab3'");
      target.llTab3 = finder.findRequiredViewAsType(source, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
      target.rvToufangListTab = finder.findRequiredViewAsType(source, R.id.rv_toufang_list_tab, "field 'rvToufangListTab'", XRecyclerView.class);
      target.emptyImage = finder.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
      target.emptyText = finder.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
      target.emptyPurchaseLl = finder.findRequiredViewAsType(source, R.id.empty_purchase_ll, "field 'emptyPurchaseLl'", LinearLayout.class);
      target.activityShenqingJilu = finder.findRequiredViewAsType(source, R.id.activity_shenqing_jilu, "field 'activityShenqingJilu'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTab1 = null;
      target.viewTab1 = null;
      target.llTab1 = null;
      target.tvTab2 = null;
      target.viewTab2 = null;
      target.llTab2 = null;
      target.tvTab3 = null;
      target.viewTab3 = null;
      target.llTab3 = null;
      target.rvToufangListTab = null;
      target.emptyImage = null;
      target.emptyText = null;
      target.emptyPurchaseLl = null;
      target.activityShenqingJilu = null;

      this.target = null;
    }
  }
}
