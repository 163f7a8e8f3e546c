/*
 * Binds the statistics activity's views by resource id and releases them again. bind hands back an
 * InnerUnbinder whose constructor fills the target's eleven view fields. Those fields must be
 * filled before the activity first touches them. unbind sets them all back to null and can run
 * only once.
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
 * 跳货会员统计
 */

public class DataMemberTongJiActivity$$ViewBinder<T extends DataMemberTongJiActivity> implements ViewBinder<T> {
  /**
   * Returns a new unbinder. Creating it performs every lookup at once, so the returned object both
   * fills and later clears the fields.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target only while the bindings are live. A null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends DataMemberTongJiActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and is cast to the declared type. A missing view or a wrong widget
     * type fails, and the quoted field description names the field in the error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.memberTongjiSevenTabTv = finder.findRequiredViewAsType(source, R.id.member_tongji_seven_tab_tv, "field 'memberTongjiSevenTabTv'", TextView.class);
      target.memberTongjiThirtyTabTv = finder.findRequiredViewAsType(source, R.id.member_tongji_thirty_tab_tv, "field 'memberTongjiThirtyTabTv'", TextView.class);
      target.memberTongjiNintyTabTv = finder.findRequiredViewAsType(source, R.id.member_tongji_ninty_tab_tv, "field 'memberTongjiNintyTabTv'", TextView.class);
      target.memberTongjiMpLinechart = finder.findRequiredViewAsType(source, R.id.member_tongji_mp_linechart, "field 'memberTongjiMpLinechart'", LineChart.class);
      target.memberTongjiStartDayTv = finder.findRequiredViewAsType(source, R.id.member_tongji_start_day_tv, "field 'memberTongjiStartDayTv'", TextView.class);
      target.memberTongjiEndDayTv = finder.findRequiredViewAsType(source, R.id.member_tongji_end_day_tv, "field 'memberTongjiEndDayTv'", TextView.class);
      target.memberTongjiXdLl = finder.findRequiredViewAsType(source, R.id.member_tongji_xd_ll, "field 'memberTongjiXdLl'", LinearLayout.class);
      target.memberTongjiFkLl = finder.findRequiredViewAsType(source, R.id.member_tongji_fk_ll, "field 'memberTongjiFkLl'", LinearLayout.class);
      target.memberTongjiFhLl = finder.findRequiredViewAsType(source, R.id.member_tongji_fh_ll, "field 'memberTongjiFhLl'", LinearLayout.class);
      target.memberTongjiIntentTv = finder.findRequiredViewAsType(source, R.id.member_tongji_intent_tv, "field 'memberTongjiIntentTv'", TextView.class);
      target.memberTongjiIntentLl = finder.findRequiredViewAsType(source, R.id.member_tongji_intent_ll, "field 'memberTongjiIntentLl'", LinearLayout.class);
    }

    /**
     * Drops every view reference so the views are not held after teardown. A second call finds
     * target null and throws IllegalStateException instead of clearing twice.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.memberTongjiSevenTabTv = null;
      target.memberTongjiThirtyTabTv = null;
      target.memberTongjiNintyTabTv = null;
      target.memberTongjiMpLinechart = null;
      target.memberTongjiStartDayTv = null;
      target.memberTongjiEndDayTv = null;
      target.memberTongjiXdLl = null;
      target.memberTongjiFkLl = null;
      target.memberTongjiFhLl = null;
      target.memberTongjiIntentTv = null;
      target.memberTongjiIntentLl = null;

      // Clearing the target last is what makes a repeated unbind detectable.
      this.target = null;
    }
  }
}
