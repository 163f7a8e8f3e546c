/*
 * Wires the view fields of OrderDetailActivity to views in its layout and later releases them.
 * bind hands the target, the Finder and the source to a new InnerUnbinder. Its constructor looks
 * up every view by resource id and assigns it to the matching field, and its unbind sets each of
 * those fields back to null. One unbinder supports one unbind, and a second call fails. Each
 * lookup goes through findRequiredViewAsType, so a layout lacking an id, or holding a view of
 * another type, stops binding with an exception naming the field.
 */
package com.quavotro.assistant.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CustomListView;

/**
 * Typed on the activity or a subclass, so every field it assigns is reached on the concrete
 * target; it keeps no state of its own, and each bind call returns a fresh unbinder.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.quavotro.assistant.activity.OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside the constructor, so the fields are filled by the time bind returns;
    // the source is passed unchanged to each Finder lookup.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simplest possible implementation of the {@link Unbinder} interface.
   */
  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.OrderDetailActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind runs and is null afterwards, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * The target is stored first and the lookups run in the listed order; if one throws, no
     * unbinder is returned and the fields listed after it stay unassigned.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each call passes the source, the id, a description quoted in the error if the view is
      // missing or mistyped, and the expected class, which also types the result so the assignment
      // needs no cast.
      target.orderDetailNameTv = finder.findRequiredViewAsType(source, R.id.order_detail_name_tv, "field 'orderDetailNameTv'", TextView.class);
      target.orderDetailTel = finder.findRequiredViewAsType(source, R.id.order_detail_tel, "field 'orderDetailTel'", TextView.class);
      target.orderDetailAddressTv = finder.findRequiredViewAsType(source, R.id.order_detail_address_tv, "field 'orderDetailAddressTv'", TextView.class);
      target.orderDetailConnectTv = finder.findRequiredViewAsType(source, R.id.order_detail_connect_tv, "field 'orderDetailConnectTv'", TextView.class);
      target.orderDetailSnTv = finder.findRequiredViewAsType(source, R.id.order_detail_sn_tv, "field 'orderDetailSnTv'", TextView.class);
      target.orderDetailStateTv = finder.findRequiredViewAsType(source, R.id.order_detail_state_tv, "field 'orderDetailStateTv'", TextView.class);
      target.orderDetailGetTimeTv = finder.findRequiredViewAsType(source, R.id.order_detail_get_time_tv, "field 'orderDetailGetTimeTv'", TextView.class);
      target.orderDetailDoTimeTv = finder.findRequiredViewAsType(source, R.id.order_detail_do_time_tv, "field 'orderDetailDoTimeTv'", TextView.class);
      target.orderDetailDoTimeLl = finder.findRequiredViewAsType(source, R.id.order_detail_do_time_ll, "field 'orderDetailDoTimeLl'", LinearLayout.class);
      target.orderDetailStyleTv = finder.findRequiredViewAsType(source, R.id.order_detail_style_tv, "field 'orderDetailStyleTv'", TextView.class);
      target.orderDetailTypeTv = finder.findRequiredViewAsType(source, R.id.order_detail_type_tv, "field 'orderDetailTypeTv'", TextView.class);
      // Expects the project's CustomListView rather than a plain ListView, so a layout using
      // another list class fails at this lookup.
      target.orderDetailItemList = finder.findRequiredViewAsType(source, R.id.order_detail_item_list, "field 'orderDetailItemList'", CustomListView.class);
      target.orderDetailBuyLyTv = finder.findRequiredViewAsType(source, R.id.order_detail_buy_ly_tv, "field 'orderDetailBuyLyTv'", TextView.class);
      target.orderDetailMoneyTv = finder.findRequiredViewAsType(source, R.id.order_detail_money_tv, "field 'orderDetailMoneyTv'", TextView.class);
      target.orderDetailSendMoneyTv = finder.findRequiredViewAsType(source, R.id.order_detail_send_money_tv, "field 'orderDetailSendMoneyTv'", TextView.class);
      target.orderDetailSumTv = finder.findRequiredViewAsType(source, R.id.order_detail_sum_tv, "field 'orderDetailSumTv'", TextView.class);
      target.orderDetailOkTv = finder.findRequiredViewAsType(source, R.id.order_detail_ok_tv, "field 'orderDetailOkTv'", TextView.class);
      target.orderDetailCancleTv = finder.findRequiredViewAsType(source, R.id.order_detail_cancle_tv, "field 'orderDetailCancleTv'", TextView.class);
      target.activityOrderDetail = finder.findRequiredViewAsType(source, R.id.activity_order_detail, "field 'activityOrderDetail'", LinearLayout.class);
      // Field and id names differ here: orderMemoLl is filled from order_detail_buy_ly_ll, so
      // renaming either side must keep this pairing.
      target.orderMemoLl = finder.findRequiredViewAsType(source, R.id.order_detail_buy_ly_ll, "field 'orderMemoLl'", LinearLayout.class);
      target.orderItemZheLl = finder.findRequiredViewAsType(source, R.id.order_item_zhe_ll, "field 'orderItemZheLl'", LinearLayout.class);
      target.orderItemXiaoLl = finder.findRequiredViewAsType(source, R.id.order_item_xiao_ll, "field 'orderItemXiaoLl'", LinearLayout.class);
      target.orderItemQuanLl = finder.findRequiredViewAsType(source, R.id.order_item_quan_ll, "field 'orderItemQuanLl'", LinearLayout.class);
      target.orderItemZhe = finder.findRequiredViewAsType(source, R.id.order_item_zhe, "field 'orderItemZhe'", TextView.class);
      target.orderItemXiao = finder.findRequiredViewAsType(source, R.id.order_item_xiao, "field 'orderItemXiao'", TextView.class);
      target.orderItemQuan = finder.findRequiredViewAsType(source, R.id.order_item_quan, "field 'orderItemQuan'", TextView.class);
      target.zhezhao = finder.findRequiredViewAsType(source, R.id.zhezhao, "field 'zhezhao'", RelativeLayout.class);
      target.orderBtnLl = finder.findRequiredViewAsType(source, R.id.order_btn_ll, "field 'orderBtnLl'", LinearLayout.class);
      target.orderBtnSecondLl = finder.findRequiredViewAsType(source, R.id.order_btn_second_ll, "field 'orderBtnSecondLl'", LinearLayout.class);
      target.orderDetailPsTypeTv = finder.findRequiredViewAsType(source, R.id.order_detail_ps_type_tv, "field 'orderDetailPsTypeTv'", TextView.class);
      target.orderDetailPsTypeLl = finder.findRequiredViewAsType(source, R.id.order_detail_ps_type_ll, "field 'orderDetailPsTypeLl'", LinearLayout.class);
      target.orderDetailKdTv = finder.findRequiredViewAsType(source, R.id.order_detail_kd_tv, "field 'orderDetailKdTv'", TextView.class);
      target.orderDetailKdLl = finder.findRequiredViewAsType(source, R.id.order_detail_kd_ll, "field 'orderDetailKdLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // Reads the field into a local so the null check and every clear below use the same
      // reference.
      T target = this.target;
      // After the first unbind the target is null, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the same fields, in the same order, that the constructor assigned, so the activity
      // holds no views after unbind; a field added to the constructor needs a matching line here.
      target.orderDetailNameTv = null;
      target.orderDetailTel = null;
      target.orderDetailAddressTv = null;
      target.orderDetailConnectTv = null;
      target.orderDetailSnTv = null;
      target.orderDetailStateTv = null;
      target.orderDetailGetTimeTv = null;
      target.orderDetailDoTimeTv = null;
      target.orderDetailDoTimeLl = null;
      target.orderDetailStyleTv = null;
      target.orderDetailTypeTv = null;
      target.orderDetailItemList = null;
      target.orderDetailBuyLyTv = null;
      target.orderDetailMoneyTv = null;
      target.orderDetailSendMoneyTv = null;
      target.orderDetailSumTv = null;
      target.orderDetailOkTv = null;
      target.orderDetailCancleTv = null;
      target.activityOrderDetail = null;
      target.orderMemoLl = null;
      target.orderItemZheLl = null;
      target.orderItemXiaoLl = null;
      target.orderItemQuanLl = null;
      target.orderItemZhe = null;
      target.orderItemXiao = null;
      target.orderItemQuan = null;
      target.zhezhao = null;
      target.orderBtnLl = null;
      target.orderBtnSecondLl = null;
      target.orderDetailPsTypeTv = null;
      target.orderDetailPsTypeLl = null;
      target.orderDetailKdTv = null;
      target.orderDetailKdLl = null;

      // Dropping the reference last lets the activity be collected and arms the guard above for
      // any later call.
      this.target = null;
    }
  }
}
