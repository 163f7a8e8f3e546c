/*
 * Connects StoreTurnOverActivity's view fields and its date-icon click to the views in a layout.
 * bind creates an InnerUnbinder, and that constructor does the work. It looks up views by R.id
 * through the Finder from source and assigns them straight into the activity's package-visible
 * fields, failing if a required view is missing. It also attaches a debounced listener to
 * iv_select_date that calls target.onViewClicked. unbind reverses this: it nulls those fields,
 * detaches the listener and drops the target, so it can be called once per bind.
 */
package com.quavotro.assistant.activity.salesStatistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

/**
 * The bound T extends StoreTurnOverActivity lets one binder serve subclasses of the activity while
 * still writing the fields declared there. The binder lives in the activity's package, which is
 * what gives it access to those package-private fields.
 */
public class StoreTurnOverActivity$$ViewBinder<T extends StoreTurnOverActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // bind does no lookups itself. It hands target, finder and source to InnerUnbinder, whose
    // constructor performs the binding, and returns that object so the caller can later call
    // unbind on it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * InnerUnbinder is both the place where views are found and the handle that undoes it. Being
   * static, it keeps no link to the outer binder instance, only to target.
   */
  protected static class InnerUnbinder<T extends StoreTurnOverActivity> implements Unbinder {
    /**
     * target is non-null from construction until unbind runs. unbind treats null here as the
     * marker that bindings were already cleared.
     */
    protected T target;

    /**
     * Keeps the view that received the click listener so unbind can detach it. unbind clears
     * ivSelectDate before it reaches the listener removal, so this separate reference is what it
     * uses.
     */
    private View view2131755331;

    /**
     * The lookups run in statement order. A missing view throws partway through, leaving the
     * fields assigned before it set and the later ones untouched.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // Stores the activity so unbind can later reach the same fields this constructor is about to
      // fill.
      this.target = target;

      // findRequiredViewAsType finds the view with this id in source and casts it to TextView.
      // Butter Knife throws IllegalStateException when the id is absent, and the quoted
      // description is what that message names, so it should match the field.
      target.tvSelectedDate = finder.findRequiredViewAsType(source, R.id.tv_selected_date, "field 'tvSelectedDate'", TextView.class);
      // This view is fetched untyped first because it serves two uses: it is cast into
      // ivSelectDate and it also receives the click listener. The description names both the field
      // and onViewClicked for the error message.
      View view = finder.findRequiredView(source, R.id.iv_select_date, "field 'ivSelectDate' and method 'onViewClicked'");
      // castView converts to the field's declared type, here ImageView, inferred from the
      // assignment. If the layout's view under iv_select_date is another type, the cast fails with
      // an error naming ivSelectDate.
      target.ivSelectDate = finder.castView(view, R.id.iv_select_date, "field 'ivSelectDate'");
      // Recorded before the listener is set, so the reference unbind needs exists as soon as the
      // listener does.
      view2131755331 = view;
      // DebouncingOnClickListener forwards to doClick but drops further clicks until its reset is
      // posted back on the main thread. A fast double tap therefore yields one onViewClicked call
      // and one DatePickerDialog.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target here is the final constructor parameter, which shadows the field, so the
          // listener holds the activity directly until unbind removes it. onViewClicked must stay
          // visible to this package and take no arguments to match this call.
          target.onViewClicked();
        }
      });
      // The remaining lookups come in groups of five per metric row: a value TextView, a yesterday
      // TextView, an ImageView for the trend icon, then change and rate TextViews. Layout ids and
      // field names share a stem, for example tv_turnover and tvTurnover.
      target.tvTurnover = finder.findRequiredViewAsType(source, R.id.tv_turnover, "field 'tvTurnover'", TextView.class);
      target.tvTurnoverYesterday = finder.findRequiredViewAsType(source, R.id.tv_turnover_yesterday, "field 'tvTurnoverYesterday'", TextView.class);
      // The trend icons pass ImageView.class. Their ids do not always share the row's stem:
      // iv_money_state sits in the tv_turnover row. A rename has to follow the id, not the
      // pattern.
      target.ivMoneyState = finder.findRequiredViewAsType(source, R.id.iv_money_state, "field 'ivMoneyState'", ImageView.class);
      target.tvTurnoverChange = finder.findRequiredViewAsType(source, R.id.tv_turnover_change, "field 'tvTurnoverChange'", TextView.class);
      target.tvTurnoverRate = finder.findRequiredViewAsType(source, R.id.tv_turnover_rate, "field 'tvTurnoverRate'", TextView.class);
      target.tvMemberTurnover = finder.findRequiredViewAsType(source, R.id.tv_member_turnover, "field 'tvMemberTurnover'", TextView.class);
      target.tvMemberTurnoverYesterday = finder.findRequiredViewAsType(source, R.id.tv_member_turnover_yesterday, "field 'tvMemberTurnoverYesterday'", TextView.class);
      target.ivMemberMoneyState = finder.findRequiredViewAsType(source, R.id.iv_member_money_state, "field 'ivMemberMoneyState'", ImageView.class);
      target.tvMemberTurnoverChange = finder.findRequiredViewAsType(source, R.id.tv_member_turnover_change, "field 'tvMemberTurnoverChange'", TextView.class);
      target.tvMemberTurnoverRate = finder.findRequiredViewAsType(source, R.id.tv_member_turnover_rate, "field 'tvMemberTurnoverRate'", TextView.class);
      target.tvAvgPrice = finder.findRequiredViewAsType(source, R.id.tv_avg_price, "field 'tvAvgPrice'", TextView.class);
      target.tvAvgPriceYesterday = finder.findRequiredViewAsType(source, R.id.tv_avg_price_yesterday, "field 'tvAvgPriceYesterday'", TextView.class);
      target.ivAvgMoneyState = finder.findRequiredViewAsType(source, R.id.iv_avg_money_state, "field 'ivAvgMoneyState'", ImageView.class);
      target.tvAvgPriceChange = finder.findRequiredViewAsType(source, R.id.tv_avg_price_change, "field 'tvAvgPriceChange'", TextView.class);
      target.tvAvgPriceRate = finder.findRequiredViewAsType(source, R.id.tv_avg_price_rate, "field 'tvAvgPriceRate'", TextView.class);
      target.tvMemberPrice = finder.findRequiredViewAsType(source, R.id.tv_member_price, "field 'tvMemberPrice'", TextView.class);
      target.tvMemberPriceYesterday = finder.findRequiredViewAsType(source, R.id.tv_member_price_yesterday, "field 'tvMemberPriceYesterday'", TextView.class);
      target.ivMemberPriceState = finder.findRequiredViewAsType(source, R.id.iv_member_price_state, "field 'ivMemberPriceState'", ImageView.class);
      target.tvMemberPriceChange = finder.findRequiredViewAsType(source, R.id.tv_member_price_change, "field 'tvMemberPriceChange'", TextView.class);
      target.tvMemberPriceRate = finder.findRequiredViewAsType(source, R.id.tv_member_price_rate, "field 'tvMemberPriceRate'", TextView.class);
      // Ids such as tv_feihuiyuan and tv_kedanliang are used as they stand in the layout, with
      // field names repeating them in camel case. Renaming an id in the layout means changing it
      // both here and in the activity's @BindView annotation.
      target.tvFeihuiyuan = finder.findRequiredViewAsType(source, R.id.tv_feihuiyuan, "field 'tvFeihuiyuan'", TextView.class);
      target.tvFeihuiyuanYesterday = finder.findRequiredViewAsType(source, R.id.tv_feihuiyuan_yesterday, "field 'tvFeihuiyuanYesterday'", TextView.class);
      target.ivFeihuiyuanState = finder.findRequiredViewAsType(source, R.id.iv_feihuiyuan_state, "field 'ivFeihuiyuanState'", ImageView.class);
      target.tvFeihuiyuanChange = finder.findRequiredViewAsType(source, R.id.tv_feihuiyuan_change, "field 'tvFeihuiyuanChange'", TextView.class);
      target.tvFeihuiyuanRate = finder.findRequiredViewAsType(source, R.id.tv_feihuiyuan_rate, "field 'tvFeihuiyuanRate'", TextView.class);
      target.tvKedanliang = finder.findRequiredViewAsType(source, R.id.tv_kedanliang, "field 'tvKedanliang'", TextView.class);
      target.tvKedanliangYesterday = finder.findRequiredViewAsType(source, R.id.tv_kedanliang_yesterday, "field 'tvKedanliangYesterday'", TextView.class);
      target.ivKedanliangState = finder.findRequiredViewAsType(source, R.id.iv_kedanliang_state, "field 'ivKedanliangState'", ImageView.class);
      target.tvKedanliangChange = finder.findRequiredViewAsType(source, R.id.tv_kedanliang_change, "field 'tvKedanliangChange'", TextView.class);
      target.tvKedanliangRate = finder.findRequiredViewAsType(source, R.id.tv_kedanliang_rate, "field 'tvKedanliangRate'", TextView.class);
      target.tvMemberKedanliang = finder.findRequiredViewAsType(source, R.id.tv_member_kedanliang, "field 'tvMemberKedanliang'", TextView.class);
      target.tvMemberKedanliangYesterday = finder.findRequiredViewAsType(source, R.id.tv_member_kedanliang_yesterday, "field 'tvMemberKedanliangYesterday'", TextView.class);
      target.ivMemberKedanliangState = finder.findRequiredViewAsType(source, R.id.iv_member_kedanliang_state, "field 'ivMemberKedanliangState'", ImageView.class);
      target.tvMemberKedanliangChange = finder.findRequiredViewAsType(source, R.id.tv_member_kedanliang_change, "field 'tvMemberKedanliangChange'", TextView.class);
      target.tvMemberKedanliangRate = finder.findRequiredViewAsType(source, R.id.tv_member_kedanliang_rate, "field 'tvMemberKedanliangRate'", TextView.class);
      target.tvNomemberKedanliang = finder.findRequiredViewAsType(source, R.id.tv_nomember_kedanliang, "field 'tvNomemberKedanliang'", TextView.class);
      target.tvNomemberKedanliangYesterday = finder.findRequiredViewAsType(source, R.id.tv_nomember_kedanliang_yesterday, "field 'tvNomemberKedanliangYesterday'", TextView.class);
      target.ivNomemberKedanliangState = finder.findRequiredViewAsType(source, R.id.iv_nomember_kedanliang_state, "field 'ivNomemberKedanliangState'", ImageView.class);
      target.tvNomemberKedanliangChange = finder.findRequiredViewAsType(source, R.id.tv_nomember_kedanliang_change, "field 'tvNomemberKedanliangChange'", TextView.class);
      target.tvNomemberKedanliangRate = finder.findRequiredViewAsType(source, R.id.tv_nomember_kedanliang_rate, "field 'tvNomemberKedanliangRate'", TextView.class);
      // Rows from tvTotal onward are looked up in a different order than the activity declares its
      // fields. The order here only affects which missing id is reported first, not which fields
      // end up set.
      target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
      target.tvTotalYesterday = finder.findRequiredViewAsType(source, R.id.tv_total_yesterday, "field 'tvTotalYesterday'", TextView.class);
      target.ivTotalState = finder.findRequiredViewAsType(source, R.id.iv_total_state, "field 'ivTotalState'", ImageView.class);
      target.tvTotalChange = finder.findRequiredViewAsType(source, R.id.tv_total_change, "field 'tvTotalChange'", TextView.class);
      target.tvTotalRate = finder.findRequiredViewAsType(source, R.id.tv_total_rate, "field 'tvTotalRate'", TextView.class);
      target.tvWechat = finder.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
      target.tvWechatYesterday = finder.findRequiredViewAsType(source, R.id.tv_wechat_yesterday, "field 'tvWechatYesterday'", TextView.class);
      target.ivWechatState = finder.findRequiredViewAsType(source, R.id.iv_wechat_state, "field 'ivWechatState'", ImageView.class);
      target.tvWechatChange = finder.findRequiredViewAsType(source, R.id.tv_wechat_change, "field 'tvWechatChange'", TextView.class);
      target.tvWechatRate = finder.findRequiredViewAsType(source, R.id.tv_wechat_rate, "field 'tvWechatRate'", TextView.class);
      target.tvCash = finder.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
      target.tvCashYesterday = finder.findRequiredViewAsType(source, R.id.tv_cash_yesterday, "field 'tvCashYesterday'", TextView.class);
      target.ivCashState = finder.findRequiredViewAsType(source, R.id.iv_cash_state, "field 'ivCashState'", ImageView.class);
      target.tvCashChange = finder.findRequiredViewAsType(source, R.id.tv_cash_change, "field 'tvCashChange'", TextView.class);
      target.tvCashRate = finder.findRequiredViewAsType(source, R.id.tv_cash_rate, "field 'tvCashRate'", TextView.class);
      target.tvAlipay = finder.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
      target.tvAlipayYesterday = finder.findRequiredViewAsType(source, R.id.tv_alipay_yesterday, "field 'tvAlipayYesterday'", TextView.class);
      target.ivAlipayState = finder.findRequiredViewAsType(source, R.id.iv_alipay_state, "field 'ivAlipayState'", ImageView.class);
      target.tvAlipayChange = finder.findRequiredViewAsType(source, R.id.tv_alipay_change, "field 'tvAlipayChange'", TextView.class);
      target.tvAlipayRate = finder.findRequiredViewAsType(source, R.id.tv_alipay_rate, "field 'tvAlipayRate'", TextView.class);
      target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
      target.tvCouponYesterday = finder.findRequiredViewAsType(source, R.id.tv_coupon_yesterday, "field 'tvCouponYesterday'", TextView.class);
      target.ivCouponState = finder.findRequiredViewAsType(source, R.id.iv_coupon_state, "field 'ivCouponState'", ImageView.class);
      target.tvCouponChange = finder.findRequiredViewAsType(source, R.id.tv_coupon_change, "field 'tvCouponChange'", TextView.class);
      target.tvCouponRate = finder.findRequiredViewAsType(source, R.id.tv_coupon_rate, "field 'tvCouponRate'", TextView.class);
      target.tvCard = finder.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
      target.tvCardYesterday = finder.findRequiredViewAsType(source, R.id.tv_card_yesterday, "field 'tvCardYesterday'", TextView.class);
      target.ivCardState = finder.findRequiredViewAsType(source, R.id.iv_card_state, "field 'ivCardState'", ImageView.class);
      target.tvCardChange = finder.findRequiredViewAsType(source, R.id.tv_card_change, "field 'tvCardChange'", TextView.class);
      target.tvCardRate = finder.findRequiredViewAsType(source, R.id.tv_card_rate, "field 'tvCardRate'", TextView.class);
      target.tvUnionpay = finder.findRequiredViewAsType(source, R.id.tv_unionpay, "field 'tvUnionpay'", TextView.class);
      target.tvUnionpayYesterday = finder.findRequiredViewAsType(source, R.id.tv_unionpay_yesterday, "field 'tvUnionpayYesterday'", TextView.class);
      target.ivUnionpayState = finder.findRequiredViewAsType(source, R.id.iv_unionpay_state, "field 'ivUnionpayState'", ImageView.class);
      target.tvUnionpayChange = finder.findRequiredViewAsType(source, R.id.tv_unionpay_change, "field 'tvUnionpayChange'", TextView.class);
      target.tvUnionpayRate = finder.findRequiredViewAsType(source, R.id.tv_unionpay_rate, "field 'tvUnionpayRate'", TextView.class);
      target.tvCashTotal = finder.findRequiredViewAsType(source, R.id.tv_cash_total, "field 'tvCashTotal'", TextView.class);
      target.tvCashTotalYesterday = finder.findRequiredViewAsType(source, R.id.tv_cash_total_yesterday, "field 'tvCashTotalYesterday'", TextView.class);
      target.ivCashTotalState = finder.findRequiredViewAsType(source, R.id.iv_cash_total_state, "field 'ivCashTotalState'", ImageView.class);
      target.tvCashTotalChange = finder.findRequiredViewAsType(source, R.id.tv_cash_total_change, "field 'tvCashTotalChange'", TextView.class);
      target.tvCashTotalRate = finder.findRequiredViewAsType(source, R.id.tv_cash_total_rate, "field 'tvCashTotalRate'", TextView.class);
      target.tvForeground = finder.findRequiredViewAsType(source, R.id.tv_foreground, "field 'tvForeground'", TextView.class);
      target.tvForegroundYesterday = finder.findRequiredViewAsType(source, R.id.tv_foreground_yesterday, "field 'tvForegroundYesterday'", TextView.class);
      target.ivForegroundState = finder.findRequiredViewAsType(source, R.id.iv_foreground_state, "field 'ivForegroundState'", ImageView.class);
      target.tvForegroundChange = finder.findRequiredViewAsType(source, R.id.tv_foreground_change, "field 'tvForegroundChange'", TextView.class);
      target.tvForegroundRate = finder.findRequiredViewAsType(source, R.id.tv_foreground_rate, "field 'tvForegroundRate'", TextView.class);
      target.tvCardDeposit = finder.findRequiredViewAsType(source, R.id.tv_card_deposit, "field 'tvCardDeposit'", TextView.class);
      target.tvCardDepositYesterday = finder.findRequiredViewAsType(source, R.id.tv_card_deposit_yesterday, "field 'tvCardDepositYesterday'", TextView.class);
      target.ivCardDepositState = finder.findRequiredViewAsType(source, R.id.iv_card_deposit_state, "field 'ivCardDepositState'", ImageView.class);
      target.tvCardDepositChange = finder.findRequiredViewAsType(source, R.id.tv_card_deposit_change, "field 'tvCardDepositChange'", TextView.class);
      target.tvCardDepositRate = finder.findRequiredViewAsType(source, R.id.tv_card_deposit_rate, "field 'tvCardDepositRate'", TextView.class);
      target.tvOther = finder.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
      target.tvOtherYesterday = finder.findRequiredViewAsType(source, R.id.tv_other_yesterday, "field 'tvOtherYesterday'", TextView.class);
      target.ivOtherState = finder.findRequiredViewAsType(source, R.id.iv_other_state, "field 'ivOtherState'", ImageView.class);
      target.tvOtherChange = finder.findRequiredViewAsType(source, R.id.tv_other_change, "field 'tvOtherChange'", TextView.class);
      target.tvOtherRate = finder.findRequiredViewAsType(source, R.id.tv_other_rate, "field 'tvOtherRate'", TextView.class);
      target.tvDeposit = finder.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
      target.tvDepositYesterday = finder.findRequiredViewAsType(source, R.id.tv_deposit_yesterday, "field 'tvDepositYesterday'", TextView.class);
      target.ivDepositState = finder.findRequiredViewAsType(source, R.id.iv_deposit_state, "field 'ivDepositState'", ImageView.class);
      target.tvDepositChange = finder.findRequiredViewAsType(source, R.id.tv_deposit_change, "field 'tvDepositChange'", TextView.class);
      target.tvDepositRate = finder.findRequiredViewAsType(source, R.id.tv_deposit_rate, "field 'tvDepositRate'", TextView.class);
      target.tvYinshoukuan = finder.findRequiredViewAsType(source, R.id.tv_yinshoukuan, "field 'tvYinshoukuan'", TextView.class);
      target.tvYinshoukuanYesterday = finder.findRequiredViewAsType(source, R.id.tv_yinshoukuan_yesterday, "field 'tvYinshoukuanYesterday'", TextView.class);
      target.ivYinshoukuanState = finder.findRequiredViewAsType(source, R.id.iv_yinshoukuan_state, "field 'ivYinshoukuanState'", ImageView.class);
      target.tvYinshoukuanChange = finder.findRequiredViewAsType(source, R.id.tv_yinshoukuan_change, "field 'tvYinshoukuanChange'", TextView.class);
      // This is the last lookup. The constructor adds no further state, so view2131755331 and
      // target are the only fields of the unbinder itself that unbind has to reset.
      target.tvYinshoukuanRate = finder.findRequiredViewAsType(source, R.id.tv_yinshoukuan_rate, "field 'tvYinshoukuanRate'", TextView.class);
    }

    /**
     * unbind is meant to run once per bind. Afterwards the activity's bound fields hold null, so
     * activity code that reads them after unbinding gets null.
     */
    @Override
    public void unbind() {
      // Copies the field to a local so the null check and the assignments below work on one value.
      T target = this.target;
      // A second call finds target already null and throws, which signals a double unbind instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the activity's references to the views assigned in the constructor, so the views
      // and their layout can be released while the activity object lives on.
      target.tvSelectedDate = null;
      // ivSelectDate is nulled before the listener is removed below. This order is harmless
      // because the removal goes through view2131755331, not this field.
      target.ivSelectDate = null;
      target.tvTurnover = null;
      target.tvTurnoverYesterday = null;
      target.ivMoneyState = null;
      target.tvTurnoverChange = null;
      target.tvTurnoverRate = null;
      target.tvMemberTurnover = null;
      target.tvMemberTurnoverYesterday = null;
      target.ivMemberMoneyState = null;
      target.tvMemberTurnoverChange = null;
      target.tvMemberTurnoverRate = null;
      target.tvAvgPrice = null;
      target.tvAvgPriceYesterday = null;
      target.ivAvgMoneyState = null;
      target.tvAvgPriceChange = null;
      target.tvAvgPriceRate = null;
      target.tvMemberPrice = null;
      target.tvMemberPriceYesterday = null;
      target.ivMemberPriceState = null;
      target.tvMemberPriceChange = null;
      target.tvMemberPriceRate = null;
      target.tvFeihuiyuan = null;
      target.tvFeihuiyuanYesterday = null;
      target.ivFeihuiyuanState = null;
      target.tvFeihuiyuanChange = null;
      target.tvFeihuiyuanRate = null;
      target.tvKedanliang = null;
      target.tvKedanliangYesterday = null;
      target.ivKedanliangState = null;
      target.tvKedanliangChange = null;
      target.tvKedanliangRate = null;
      target.tvMemberKedanliang = null;
      target.tvMemberKedanliangYesterday = null;
      target.ivMemberKedanliangState = null;
      target.tvMemberKedanliangChange = null;
      target.tvMemberKedanliangRate = null;
      target.tvNomemberKedanliang = null;
      target.tvNomemberKedanliangYesterday = null;
      target.ivNomemberKedanliangState = null;
      target.tvNomemberKedanliangChange = null;
      target.tvNomemberKedanliangRate = null;
      target.tvTotal = null;
      target.tvTotalYesterday = null;
      target.ivTotalState = null;
      target.tvTotalChange = null;
      target.tvTotalRate = null;
      target.tvWechat = null;
      target.tvWechatYesterday = null;
      target.ivWechatState = null;
      target.tvWechatChange = null;
      target.tvWechatRate = null;
      target.tvCash = null;
      target.tvCashYesterday = null;
      target.ivCashState = null;
      target.tvCashChange = null;
      target.tvCashRate = null;
      target.tvAlipay = null;
      target.tvAlipayYesterday = null;
      target.ivAlipayState = null;
      target.tvAlipayChange = null;
      target.tvAlipayRate = null;
      target.tvCoupon = null;
      target.tvCouponYesterday = null;
      target.ivCouponState = null;
      target.tvCouponChange = null;
      target.tvCouponRate = null;
      target.tvCard = null;
      target.tvCardYesterday = null;
      target.ivCardState = null;
      target.tvCardChange = null;
      target.tvCardRate = null;
      target.tvUnionpay = null;
      target.tvUnionpayYesterday = null;
      target.ivUnionpayState = null;
      target.tvUnionpayChange = null;
      target.tvUnionpayRate = null;
      target.tvCashTotal = null;
      target.tvCashTotalYesterday = null;
      target.ivCashTotalState = null;
      target.tvCashTotalChange = null;
      target.tvCashTotalRate = null;
      target.tvForeground = null;
      target.tvForegroundYesterday = null;
      target.ivForegroundState = null;
      target.tvForegroundChange = null;
      target.tvForegroundRate = null;
      target.tvCardDeposit = null;
      target.tvCardDepositYesterday = null;
      target.ivCardDepositState = null;
      target.tvCardDepositChange = null;
      target.tvCardDepositRate = null;
      target.tvOther = null;
      target.tvOtherYesterday = null;
      target.ivOtherState = null;
      target.tvOtherChange = null;
      target.tvOtherRate = null;
      target.tvDeposit = null;
      target.tvDepositYesterday = null;
      target.ivDepositState = null;
      target.tvDepositChange = null;
      target.tvDepositRate = null;
      target.tvYinshoukuan = null;
      target.tvYinshoukuanYesterday = null;
      target.ivYinshoukuanState = null;
      target.tvYinshoukuanChange = null;
      target.tvYinshoukuanRate = null;

      // Detaching the listener drops the anonymous class's reference to the activity. Without it,
      // the view would keep calling onViewClicked on an activity whose bound fields are now null.
      view2131755331.setOnClickListener(null);
      // Releases the unbinder's own hold on the view.
      view2131755331 = null;

      // Setting target to null last arms the check at the top of unbind for any later call.
      this.target = null;
    }
  }
}
