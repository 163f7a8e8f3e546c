/*
 * Binds the views of a SalesManageIndexActivity layout into the activity's fields, wires its click
 * handlers, and undoes both on request. bind creates an InnerUnbinder, and that object's
 * constructor does every lookup against the given source through the ButterKnife Finder. The
 * returned Unbinder then holds the activity and the nine clickable views until unbind runs. Every
 * lookup is required, so the layout must already hold each id when bind is called. unbind may run
 * only once: it clears every bound field and listener, then drops the target, so a second call
 * throws.
 */
package com.quavotro.assistant.activity.salesStatistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

/**
 * T is bounded by SalesManageIndexActivity so that every field assignment below type-checks for
 * that activity or any subclass of it.
 */
public class SalesManageIndexActivity$$ViewBinder<T extends SalesManageIndexActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Does no work itself: each call builds a fresh InnerUnbinder whose constructor performs
        // all lookups, and the returned object is the only handle that can later clear these
        // bindings.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Static nested type, so it keeps no reference to the outer binder, only to the target passed
     * in.
     */
    protected static class InnerUnbinder<T extends SalesManageIndexActivity> implements Unbinder {
        protected T target;
        /**
         * The clickable views are cached here rather than read back from target, because unbind
         * nulls the target fields first and still needs these references to remove their
         * listeners.
         */
        private View selectDateView;
        private View turnoverView;
        private View agioView;
        private View avgPriceView;
        private View customView;
        private View businessView;
        private View cashView;
        private View cardView;
        private View memberView;

        /**
         * Finds each view by id in source, stores it on target and attaches listeners in layout
         * order. A missing id or a wrong view type makes the Finder throw, which stops binding
         * partway and leaves the earlier fields already set on target.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.tvSelectedDate = finder.findRequiredViewAsType(source, R.id.tv_selected_date, "field 'tvSelectedDate'", TextView.class);
            // The date icon is both a field and a click source. It is fetched untyped once, cast
            // for the field, and the same View is kept for listener removal; the description
            // string only feeds the Finder's error message.
            View view = finder.findRequiredView(source, R.id.iv_select_date, "field 'ivSelectDate' and method 'onViewClicked'");
            target.ivSelectDate = finder.castView(view, R.id.iv_select_date, "field 'ivSelectDate'");
            selectDateView = view;
            // DebouncingOnClickListener drops further clicks on any view that uses it until the
            // main thread runs its next posted task, so two taps handled in the same pass trigger
            // only one action.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Routes to the no-argument overload, which opens the date picker and does not
                    // need the clicked view.
                    target.onViewClicked();
                }
            });
            // Each metric block follows one pattern: plain typed lookups for the value, yesterday,
            // state icon and change text, then the block container as the click source.
            target.tvTurnover = finder.findRequiredViewAsType(source, R.id.tv_turnover, "field 'tvTurnover'", TextView.class);
            target.tvTurnoverYesterday = finder.findRequiredViewAsType(source, R.id.tv_turnover_yesterday, "field 'tvTurnoverYesterday'", TextView.class);
            target.ivMoneyState = finder.findRequiredViewAsType(source, R.id.iv_money_state, "field 'ivMoneyState'", ImageView.class);
            target.tvTurnoverChange = finder.findRequiredViewAsType(source, R.id.tv_turnover_change, "field 'tvTurnoverChange'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_turnover, "field 'llTurnover' and method 'onViewClicked'");
            target.llTurnover = finder.castView(view, R.id.ll_turnover, "field 'llTurnover'");
            turnoverView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Passes the clicked view so that the single onViewClicked(View) handler can
                    // branch on its id to pick the detail screen.
                    target.onViewClicked(p0);
                }
            });
            target.tvAgio = finder.findRequiredViewAsType(source, R.id.tv_agio, "field 'tvAgio'", TextView.class);
            target.tvAgioYesterday = finder.findRequiredViewAsType(source, R.id.tv_agio_yesterday, "field 'tvAgioYesterday'", TextView.class);
            target.ivAgioState = finder.findRequiredViewAsType(source, R.id.iv_agio_state, "field 'ivAgioState'", ImageView.class);
            target.tvAgioChange = finder.findRequiredViewAsType(source, R.id.tv_agio_change, "field 'tvAgioChange'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_agio, "field 'llAgio' and method 'onViewClicked'");
            target.llAgio = finder.castView(view, R.id.ll_agio, "field 'llAgio'");
            agioView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tvAvgPrice = finder.findRequiredViewAsType(source, R.id.tv_avg_price, "field 'tvAvgPrice'", TextView.class);
            target.tvAvgYesterday = finder.findRequiredViewAsType(source, R.id.tv_avg_yesterday, "field 'tvAvgYesterday'", TextView.class);
            target.ivAvgState = finder.findRequiredViewAsType(source, R.id.iv_avg_state, "field 'ivAvgState'", ImageView.class);
            target.tvAvgChange = finder.findRequiredViewAsType(source, R.id.tv_avg_change, "field 'tvAvgChange'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_avg_price, "field 'llAvgPrice' and method 'onViewClicked'");
            target.llAvgPrice = finder.castView(view, R.id.ll_avg_price, "field 'llAvgPrice'");
            avgPriceView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tvCustom = finder.findRequiredViewAsType(source, R.id.tv_custom, "field 'tvCustom'", TextView.class);
            target.tvCustomYesterday = finder.findRequiredViewAsType(source, R.id.tv_custom_yesterday, "field 'tvCustomYesterday'", TextView.class);
            target.ivCustomState = finder.findRequiredViewAsType(source, R.id.iv_custom_state, "field 'ivCustomState'", ImageView.class);
            target.tvCustomChange = finder.findRequiredViewAsType(source, R.id.tv_custom_change, "field 'tvCustomChange'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_custom, "field 'llCustom' and method 'onViewClicked'");
            target.llCustom = finder.castView(view, R.id.ll_custom, "field 'llCustom'");
            customView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tvBusiness = finder.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
            target.tvBusinessYesterday = finder.findRequiredViewAsType(source, R.id.tv_business_yesterday, "field 'tvBusinessYesterday'", TextView.class);
            target.ivBusinessState = finder.findRequiredViewAsType(source, R.id.iv_business_state, "field 'ivBusinessState'", ImageView.class);
            target.tvBusinessChange = finder.findRequiredViewAsType(source, R.id.tv_business_change, "field 'tvBusinessChange'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_business, "field 'llBusiness' and method 'onViewClicked'");
            target.llBusiness = finder.castView(view, R.id.ll_business, "field 'llBusiness'");
            businessView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tvCash = finder.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
            target.tvCashYesterday = finder.findRequiredViewAsType(source, R.id.tv_cash_yesterday, "field 'tvCashYesterday'", TextView.class);
            target.ivCashState = finder.findRequiredViewAsType(source, R.id.iv_cash_state, "field 'ivCashState'", ImageView.class);
            target.tvCashChange = finder.findRequiredViewAsType(source, R.id.tv_cash_change, "field 'tvCashChange'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_cash, "field 'llCash' and method 'onViewClicked'");
            target.llCash = finder.castView(view, R.id.ll_cash, "field 'llCash'");
            cashView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tvCard = finder.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
            target.tvCardYesterday = finder.findRequiredViewAsType(source, R.id.tv_card_yesterday, "field 'tvCardYesterday'", TextView.class);
            target.ivCardState = finder.findRequiredViewAsType(source, R.id.iv_card_state, "field 'ivCardState'", ImageView.class);
            target.tvCardChange = finder.findRequiredViewAsType(source, R.id.tv_card_change, "field 'tvCardChange'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_card, "field 'llCard' and method 'onViewClicked'");
            target.llCard = finder.castView(view, R.id.ll_card, "field 'llCard'");
            cardView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tvMember = finder.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
            target.tvMemberYesterday = finder.findRequiredViewAsType(source, R.id.tv_member_yesterday, "field 'tvMemberYesterday'", TextView.class);
            target.ivMemberState = finder.findRequiredViewAsType(source, R.id.iv_member_state, "field 'ivMemberState'", ImageView.class);
            target.tvMemberChange = finder.findRequiredViewAsType(source, R.id.tv_member_change, "field 'tvMemberChange'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_member, "field 'llMember' and method 'onViewClicked'");
            target.llMember = finder.castView(view, R.id.ll_member, "field 'llMember'");
            memberView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // The eight rate labels are bound last and carry no listener, so unbind clears their
            // fields but none of them is among the cached views.
            target.tvTurnoverRate = finder.findRequiredViewAsType(source, R.id.tv_turnover_rate, "field 'tvTurnoverRate'", TextView.class);
            target.tvAgioRate = finder.findRequiredViewAsType(source, R.id.tv_agio_rate, "field 'tvAgioRate'", TextView.class);
            target.tvAvgRate = finder.findRequiredViewAsType(source, R.id.tv_avg_rate, "field 'tvAvgRate'", TextView.class);
            target.tvCustomRate = finder.findRequiredViewAsType(source, R.id.tv_custom_rate, "field 'tvCustomRate'", TextView.class);
            target.tvBusinessRate = finder.findRequiredViewAsType(source, R.id.tv_business_rate, "field 'tvBusinessRate'", TextView.class);
            target.tvCashRate = finder.findRequiredViewAsType(source, R.id.tv_cash_rate, "field 'tvCashRate'", TextView.class);
            target.tvCardRate = finder.findRequiredViewAsType(source, R.id.tv_card_rate, "field 'tvCardRate'", TextView.class);
            target.tvMemberRate = finder.findRequiredViewAsType(source, R.id.tv_member_rate, "field 'tvMemberRate'", TextView.class);
        }

        @Override
        public void unbind() {
            // Works on a local copy of the target. Once the final line has cleared the field, a
            // repeat call finds null here and throws IllegalStateException instead of touching the
            // views again.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Every field set in the constructor is nulled here, so the activity no longer holds
            // its views once unbound.
            target.tvSelectedDate = null;
            target.ivSelectDate = null;
            target.tvTurnover = null;
            target.tvTurnoverYesterday = null;
            target.ivMoneyState = null;
            target.tvTurnoverChange = null;
            target.llTurnover = null;
            target.tvAgio = null;
            target.tvAgioYesterday = null;
            target.ivAgioState = null;
            target.tvAgioChange = null;
            target.llAgio = null;
            target.tvAvgPrice = null;
            target.tvAvgYesterday = null;
            target.ivAvgState = null;
            target.tvAvgChange = null;
            target.llAvgPrice = null;
            target.tvCustom = null;
            target.tvCustomYesterday = null;
            target.ivCustomState = null;
            target.tvCustomChange = null;
            target.llCustom = null;
            target.tvBusiness = null;
            target.tvBusinessYesterday = null;
            target.ivBusinessState = null;
            target.tvBusinessChange = null;
            target.llBusiness = null;
            target.tvCash = null;
            target.tvCashYesterday = null;
            target.ivCashState = null;
            target.tvCashChange = null;
            target.llCash = null;
            target.tvCard = null;
            target.tvCardYesterday = null;
            target.ivCardState = null;
            target.tvCardChange = null;
            target.llCard = null;
            target.tvMember = null;
            target.tvMemberYesterday = null;
            target.ivMemberState = null;
            target.tvMemberChange = null;
            target.llMember = null;
            target.tvTurnoverRate = null;
            target.tvAgioRate = null;
            target.tvAvgRate = null;
            target.tvCustomRate = null;
            target.tvBusinessRate = null;
            target.tvCashRate = null;
            target.tvCardRate = null;
            target.tvMemberRate = null;

            // Listeners are removed before the cached views are dropped. Each listener captures
            // target, so leaving one attached would keep the activity reachable from the view
            // tree.
            selectDateView.setOnClickListener(null);
            selectDateView = null;
            turnoverView.setOnClickListener(null);
            turnoverView = null;
            agioView.setOnClickListener(null);
            agioView = null;
            avgPriceView.setOnClickListener(null);
            avgPriceView = null;
            customView.setOnClickListener(null);
            customView = null;
            businessView.setOnClickListener(null);
            businessView = null;
            cashView.setOnClickListener(null);
            cashView = null;
            cardView.setOnClickListener(null);
            cardView = null;
            memberView.setOnClickListener(null);
            memberView = null;

            // Cleared last so that the guard at the top of unbind rejects any later call.
            this.target = null;
        }
    }
}
