/*
 * Connects DataFlowTongJiActivity's ten view fields to views found in a layout source, and later
 * disconnects them. bind hands the target, finder and source to InnerUnbinder. Its constructor
 * looks up every view by id and type and stores it on the target, and the returned Unbinder's
 * unbind clears those fields again. bind must run before the activity touches any of these fields,
 * and unbind works only once per binding.
 */
package com.quavotro.assistant.activity.dataTongji;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.quavotro.assistant.R;

public class DataFlowTongJiActivity$$ViewBinder<T extends com.quavotro.assistant.activity.dataTongji.DataFlowTongJiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen eagerly inside the InnerUnbinder constructor, so a missing view fails
    // during bind rather than on first use.
    return new DataFlowTongJiActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target between bind and unbind; a null target marks a binding that has already been
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.dataTongji.DataFlowTongJiActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a view absent from source, or of another class, fails the whole
      // bind, and the quoted field name says which one in that error.
      target.flowTongjiWxTabTv = finder.findRequiredViewAsType(source, R.id.flow_tongji_wx_tab_tv, "field 'flowTongjiWxTabTv'", TextView.class);
      target.flowTongjiAppTabTv = finder.findRequiredViewAsType(source, R.id.flow_tongji_app_tab_tv, "field 'flowTongjiAppTabTv'", TextView.class);
      target.flowTongjiPingTabTv = finder.findRequiredViewAsType(source, R.id.flow_tongji_ping_tab_tv, "field 'flowTongjiPingTabTv'", TextView.class);
      target.flowTongjiPcTabTv = finder.findRequiredViewAsType(source, R.id.flow_tongji_pc_tab_tv, "field 'flowTongjiPcTabTv'", TextView.class);
      target.flowTongjiMpLinechart = finder.findRequiredViewAsType(source, R.id.flow_tongji_mp_linechart, "field 'flowTongjiMpLinechart'", LineChart.class);
      target.flowTongjiStartDayTv = finder.findRequiredViewAsType(source, R.id.flow_tongji_start_day_tv, "field 'flowTongjiStartDayTv'", TextView.class);
      target.flowTongjiEndDayTv = finder.findRequiredViewAsType(source, R.id.flow_tongji_end_day_tv, "field 'flowTongjiEndDayTv'", TextView.class);
      target.flowTongjiTimeLl = finder.findRequiredViewAsType(source, R.id.flow_tongji_time_ll, "field 'flowTongjiTimeLl'", LinearLayout.class);
      target.flowTongjiFwlLl = finder.findRequiredViewAsType(source, R.id.flow_tongji_fwl_ll, "field 'flowTongjiFwlLl'", LinearLayout.class);
      target.flowTongjiRjtlLl = finder.findRequiredViewAsType(source, R.id.flow_tongji_rjtl_ll, "field 'flowTongjiRjtlLl'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws instead of passing silently, because the first one set target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.flowTongjiWxTabTv = null;
      target.flowTongjiAppTabTv = null;
      target.flowTongjiPingTabTv = null;
      target.flowTongjiPcTabTv = null;
      target.flowTongjiMpLinechart = null;
      target.flowTongjiStartDayTv = null;
      target.flowTongjiEndDayTv = null;
      target.flowTongjiTimeLl = null;
      target.flowTongjiFwlLl = null;
      target.flowTongjiRjtlLl = null;

      // Dropping the reference releases the activity and arms the check above for any later unbind
      // call.
      this.target = null;
    }
  }
}
