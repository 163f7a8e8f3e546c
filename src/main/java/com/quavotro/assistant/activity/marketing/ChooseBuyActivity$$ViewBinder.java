/*
 * Fills each view field of a ChooseBuyActivity with the view found under its layout id, and
 * empties those fields again on request. bind does no lookups itself: it builds an InnerUnbinder,
 * whose constructor performs every lookup through the given Finder and keeps a reference to the
 * target. The returned Unbinder is meant to be used once. unbind nulls the same fields the
 * constructor set and then drops the target, so a second call throws IllegalStateException.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

/**
 * The bound on T lets this binder also serve subclasses of ChooseBuyActivity, since every field it
 * writes is declared on ChooseBuyActivity itself.
 */
public class ChooseBuyActivity$$ViewBinder<T extends ChooseBuyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen inside the constructor, so when this returns either every bound field
        // is set or an exception has already left bind.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target only between binding and unbinding; a null target is how unbind recognises
     * that the bindings were already cleared.
     */
    protected static class InnerUnbinder<T extends ChooseBuyActivity> implements
            Unbinder {
        protected T target;

        /**
         * Each required lookup takes the source, a layout id and a description naming the field.
         * Butterknife puts that description in the error it raises when the view is missing or is
         * not of the requested class, so the failure points at the right field.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // The assignments here and the nulls in unbind cover the same fields, so a field added
            // on one side needs its twin on the other, or it stays bound after unbind.
            target.goodsImage = finder.findRequiredViewAsType(source, R.id.goods_image,
                    "field 'goodsImage'", ImageView.class);
            target.goodsInfo = finder.findRequiredViewAsType(source, R.id.goods_info,
                    "field 'goodsInfo'", TextView.class);
            target.goodsPriceText = finder.findRequiredViewAsType(source, R.id.goods_price,
                    "field 'goodsPriceText'", TextView.class);
            target.goodsBeforePriceText = finder.findRequiredViewAsType(source, R.id.goods_before_price,
                    "field 'goodsBeforePriceText'", TextView.class);
            target.priceBeforeLayout = finder.findRequiredViewAsType(source, R.id.price_before_layout,
                    "field 'priceBeforeLayout'", FrameLayout.class);
            target.totalSalesText = finder.findRequiredViewAsType(source, R.id.total_sales,
                    "field 'totalSalesText'", TextView.class);
            target.stockText = finder.findRequiredViewAsType(source, R.id.stock,
                    "field 'stockText'", TextView.class);
            target.goodsDetailLayout = finder.findRequiredViewAsType(source, R.id.goods_detail_layout,
                    "field 'goodsDetailLayout'", RelativeLayout.class);
            // The divider fields are declared as plain View, so they use findRequiredView, which
            // takes no class argument and does no type check.
            target.buyViewLine = finder.findRequiredView(source, R.id.buy_view_line, "field 'buyViewLine'");
            target.buy = finder.findRequiredViewAsType(source, R.id.buy,
                    "field 'buy'", TextView.class);
            target.viewLineLeft = finder.findRequiredView(source, R.id.view_line_left, "field 'viewLineLeft'");
            target.giftAmount = finder.findRequiredViewAsType(source, R.id.gift_amount,
                    "field 'giftAmount'", TextView.class);
            target.viewLineRight = finder.findRequiredView(source, R.id.view_line_right, "field 'viewLineRight'");
            target.gift = finder.findRequiredViewAsType(source, R.id.gift,
                    "field 'gift'", TextView.class);
            target.buyAmount = finder.findRequiredViewAsType(source, R.id.buy_amount,
                    "field 'buyAmount'", TextView.class);
            target.buyLayout = finder.findRequiredViewAsType(source, R.id.buy_layout,
                    "field 'buyLayout'", RelativeLayout.class);
            target.viewLine1 = finder.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
            target.giftNameText = finder.findRequiredViewAsType(source, R.id.gift_name_text,
                    "field 'giftNameText'", TextView.class);
            target.giftViewLine = finder.findRequiredView(source, R.id.gift_view_line, "field 'giftViewLine'");
            target.giftNameRight = finder.findRequiredViewAsType(source, R.id.gift_name_right,
                    "field 'giftNameRight'", ImageView.class);
            target.giftName = finder.findRequiredViewAsType(source, R.id.gift_name,
                    "field 'giftName'", TextView.class);
            target.giftNameLayout = finder.findRequiredViewAsType(source, R.id.gift_name_layout,
                    "field 'giftNameLayout'", RelativeLayout.class);
            target.viewLine2 = finder.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
            target.startTimeText = finder.findRequiredViewAsType(source, R.id.start_time_text,
                    "field 'startTimeText'", TextView.class);
            target.startTimeViewLine = finder.findRequiredView(source, R.id.start_time_view_line, "field 'startTimeViewLine'");
            target.startTime = finder.findRequiredViewAsType(source, R.id.start_time,
                    "field 'startTime'", TextView.class);
            target.startTimeLayout = finder.findRequiredViewAsType(source, R.id.start_time_layout,
                    "field 'startTimeLayout'", RelativeLayout.class);
            target.viewLine3 = finder.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
            target.endTimeText = finder.findRequiredViewAsType(source, R.id.end_time_text,
                    "field 'endTimeText'", TextView.class);
            target.endTimeViewLine = finder.findRequiredView(source, R.id.end_time_view_line, "field 'endTimeViewLine'");
            target.endTime = finder.findRequiredViewAsType(source, R.id.end_time,
                    "field 'endTime'", TextView.class);
            target.endTimeLayout = finder.findRequiredViewAsType(source, R.id.end_time_layout,
                    "field 'endTimeLayout'", RelativeLayout.class);
            target.viewLine4 = finder.findRequiredView(source, R.id.view_line4, "field 'viewLine4'");
            target.everyoneLimitText = finder.findRequiredViewAsType(source, R.id.everyone_limit_text,
                    "field 'everyoneLimitText'", TextView.class);
            target.everyoneLimitViewLine = finder.findRequiredView(source, R.id.everyone_limit_view_line, "field 'everyoneLimitViewLine'");
            target.everyoneArrowRight = finder.findRequiredViewAsType(source, R.id.everyone_arrow_right,
                    "field 'everyoneArrowRight'", ImageView.class);
            // everyoneLimit is the only EditText among the bound views, because the user types a
            // per-person limit into it rather than picking one from a popup.
            target.everyoneLimit = finder.findRequiredViewAsType(source, R.id.everyone_limit,
                    "field 'everyoneLimit'", EditText.class);
            target.everyoneLimitLayout = finder.findRequiredViewAsType(source, R.id.everyone_limit_layout,
                    "field 'everyoneLimitLayout'", RelativeLayout.class);
            target.viewLine6 = finder.findRequiredView(source, R.id.view_line6, "field 'viewLine6'");
            target.warmHint = finder.findRequiredViewAsType(source, R.id.warm_hint,
                    "field 'warmHint'", TextView.class);
            target.warmHintText = finder.findRequiredViewAsType(source, R.id.warm_hint_text,
                    "field 'warmHintText'", TextView.class);
        }

        /**
         * Nulls every field the constructor set, so the activity stops referring to these views
         * once the bindings are released.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // Reading the field into a local and throwing when it is null makes a repeated unbind
            // fail at once instead of quietly doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.goodsImage = null;
            target.goodsInfo = null;
            target.goodsPriceText = null;
            target.goodsBeforePriceText = null;
            target.priceBeforeLayout = null;
            target.totalSalesText = null;
            target.stockText = null;
            target.goodsDetailLayout = null;
            target.buyViewLine = null;
            target.buy = null;
            target.viewLineLeft = null;
            target.giftAmount = null;
            target.viewLineRight = null;
            target.gift = null;
            target.buyAmount = null;
            target.buyLayout = null;
            target.viewLine1 = null;
            target.giftNameText = null;
            target.giftViewLine = null;
            target.giftNameRight = null;
            target.giftName = null;
            target.giftNameLayout = null;
            target.viewLine2 = null;
            target.startTimeText = null;
            target.startTimeViewLine = null;
            target.startTime = null;
            target.startTimeLayout = null;
            target.viewLine3 = null;
            target.endTimeText = null;
            target.endTimeViewLine = null;
            target.endTime = null;
            target.endTimeLayout = null;
            target.viewLine4 = null;
            target.everyoneLimitText = null;
            target.everyoneLimitViewLine = null;
            target.everyoneArrowRight = null;
            target.everyoneLimit = null;
            target.everyoneLimitLayout = null;
            target.viewLine6 = null;
            target.warmHint = null;
            target.warmHintText = null;

            // Clearing the target last is what makes the check above fire on any later call.
            this.target = null;
        }
    }
}
