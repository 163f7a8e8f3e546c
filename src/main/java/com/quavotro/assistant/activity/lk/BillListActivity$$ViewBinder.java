/*
 * Binds the bill list screen's views to the activity's fields and connects the date icon's click
 * to the activity's handler, then undoes this on unbind. bind creates an InnerUnbinder, and its
 * constructor looks up each view by id in the source and casts it to the field's type. unbind sets
 * those fields to null and removes the click listener. The unbinder keeps the target until unbind,
 * which may run only once.
 */
package com.quavotro.assistant.activity.lk;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.quavotro.assistant.R;

public class BillListActivity$$ViewBinder<T extends BillListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BillListActivity> implements Unbinder {
    protected T target;

    private View viewSelectDate;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvSelectedDate = finder.findRequiredViewAsType(source, R.id.tv_selected_date, "field 'tvSelectedDate'", TextView.class);
      target.tvTurnover = finder.findRequiredViewAsType(source, R.id.tv_turnover, "field 'tvTurnover'", TextView.class);
      // The date icon is fetched once as a plain View because it serves both the ivSelectDate
      // field and the click handler. The reference kept in viewSelectDate lets unbind detach the
      // listener later.
      View view = finder.findRequiredView(source, R.id.iv_select_date, "field 'ivSelectDate' and method 'onViewClicked'");
      target.ivSelectDate = finder.castView(view, R.id.iv_select_date, "field 'ivSelectDate'");
      viewSelectDate = view;
      // Butter Knife's debouncing listener drops clicks that arrive before the previous one has
      // been handled, so a quick double tap opens only one date dialog.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
      target.tvDianmaoMoney = finder.findRequiredViewAsType(source, R.id.tv_dianmao_money, "field 'tvDianmaoMoney'", TextView.class);
      target.tvErpMoney = finder.findRequiredViewAsType(source, R.id.tv_erp_money, "field 'tvErpMoney'", TextView.class);
      target.tvWechatMoney = finder.findRequiredViewAsType(source, R.id.tv_wechat_money, "field 'tvWechatMoney'", TextView.class);
      target.lvBillList = finder.findRequiredViewAsType(source, R.id.lv_billList, "field 'lvBillList'", ListView.class);
      target.materialRefreshLayout = finder.findRequiredViewAsType(source, R.id.mrl_refresh, "field 'materialRefreshLayout'", MaterialRefreshLayout.class);
      target.ivPrint = finder.findRequiredViewAsType(source, R.id.iv_print, "field 'ivPrint'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvSelectedDate = null;
      target.tvTurnover = null;
      target.ivSelectDate = null;
      target.tvDianmaoMoney = null;
      target.tvErpMoney = null;
      target.tvWechatMoney = null;
      target.lvBillList = null;
      target.materialRefreshLayout = null;
      target.ivPrint = null;

      // Clearing the listener drops the anonymous class's reference to the activity.
      viewSelectDate.setOnClickListener(null);
      viewSelectDate = null;

      this.target = null;
    }
  }
}
