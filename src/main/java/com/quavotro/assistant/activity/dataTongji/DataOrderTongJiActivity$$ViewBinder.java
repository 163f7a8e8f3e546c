/*
 * Fills the view fields of a DataOrderTongJiActivity from a layout source, and later clears them,
 * so the activity can use its views and then release them. bind returns an InnerUnbinder, and that
 * object's constructor does every lookup at once. Calling unbind on it nulls the same fourteen
 * fields and drops its reference to the activity. The Unbinder can be used only once: a second
 * unbind throws.
 */
package com.quavotro.assistant.activity.dataTongji;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.quavotro.assistant.R;

/**
 * Generic over subclasses of the activity so the same binder serves them; bind only delegates to a
 * new InnerUnbinder.
 */
public class DataOrderTongJiActivity$$ViewBinder<T extends DataOrderTongJiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity between bind and unbind; a null target means the bindings were already
   * cleared.
   */
  protected static class InnerUnbinder<T extends DataOrderTongJiActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup uses ButterKnife's required-view check, which throws if the id is absent from
      // source or the view is not of the given class; the quoted field name goes into that error
      // message.
      target.orderTongjiSevenTabTv = finder.findRequiredViewAsType(source, R.id.order_tongji_seven_tab_tv, "field 'orderTongjiSevenTabTv'", TextView.class);
      target.orderTongjiThirtyTabTv = finder.findRequiredViewAsType(source, R.id.order_tongji_thirty_tab_tv, "field 'orderTongjiThirtyTabTv'", TextView.class);
      target.orderTongjiNintyTabTv = finder.findRequiredViewAsType(source, R.id.order_tongji_ninty_tab_tv, "field 'orderTongjiNintyTabTv'", TextView.class);
      target.orderTongjiMpLinechart = finder.findRequiredViewAsType(source, R.id.order_tongji_mp_linechart, "field 'orderTongjiMpLinechart'", LineChart.class);
      target.orderTongjiStartDayTv = finder.findRequiredViewAsType(source, R.id.order_tongji_start_day_tv, "field 'orderTongjiStartDayTv'", TextView.class);
      target.orderTongjiEndDayTv = finder.findRequiredViewAsType(source, R.id.order_tongji_end_day_tv, "field 'orderTongjiEndDayTv'", TextView.class);
      target.orderTongjiXdLl = finder.findRequiredViewAsType(source, R.id.order_tongji_xd_ll, "field 'orderTongjiXdLl'", LinearLayout.class);
      target.orderTongjiFkLl = finder.findRequiredViewAsType(source, R.id.order_tongji_fk_ll, "field 'orderTongjiFkLl'", LinearLayout.class);
      target.orderTongjiFhLl = finder.findRequiredViewAsType(source, R.id.order_tongji_fh_ll, "field 'orderTongjiFhLl'", LinearLayout.class);
      target.orderTongjiMemberNumTv = finder.findRequiredViewAsType(source, R.id.order_tongji_member_num_tv, "field 'orderTongjiMemberNumTv'", TextView.class);
      target.orderTongjiMemberNumLl = finder.findRequiredViewAsType(source, R.id.order_tongji_member_num_ll, "field 'orderTongjiMemberNumLl'", LinearLayout.class);
      target.orderTongjiAverageNumTv = finder.findRequiredViewAsType(source, R.id.order_tongji_average_num_tv, "field 'orderTongjiAverageNumTv'", TextView.class);
      target.orderTongjiAverageNumLl = finder.findRequiredViewAsType(source, R.id.order_tongji_average_num_ll, "field 'orderTongjiAverageNumLl'", LinearLayout.class);
      target.orderTongjiIntentLl = finder.findRequiredViewAsType(source, R.id.order_tongji_intent_ll, "field 'orderTongjiIntentLl'", LinearLayout.class);
    }

    /**
     * Nulls exactly the fields the constructor set, in the same order, so the activity keeps no
     * view references after this call.
     */
    @Override public void unbind() {
      T target = this.target;
      // Stops a second unbind on the same instance.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderTongjiSevenTabTv = null;
      target.orderTongjiThirtyTabTv = null;
      target.orderTongjiNintyTabTv = null;
      target.orderTongjiMpLinechart = null;
      target.orderTongjiStartDayTv = null;
      target.orderTongjiEndDayTv = null;
      target.orderTongjiXdLl = null;
      target.orderTongjiFkLl = null;
      target.orderTongjiFhLl = null;
      target.orderTongjiMemberNumTv = null;
      target.orderTongjiMemberNumLl = null;
      target.orderTongjiAverageNumTv = null;
      target.orderTongjiAverageNumLl = null;
      target.orderTongjiIntentLl = null;

      // Clearing the reference makes the next unbind hit the check above.
      this.target = null;
    }
  }
}
