/*
 * Binds the tab views and XRecyclerView of TaskLookActivity's layout to its fields with Butter
 * Knife, and unbind nulls them again. Every lookup is required, so a missing id or wrong widget
 * class fails while binding. A second unbind throws because target is already null.
 */
package com.quavotro.assistant.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;

public class TaskLookActivity$$ViewBinder<T extends TaskLookActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TaskLookActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.taskLookXsTv = finder.findRequiredViewAsType(source, R.id.task_look_xs_tv, "field 'taskLookXsTv'", TextView.class);
      // The xs tab is a LinearLayout holding taskLookXsTv, while the other three tabs are
      // TextViews themselves; the declared classes here must follow the layout.
      target.taskLookXsTab = finder.findRequiredViewAsType(source, R.id.task_look_xs_tab, "field 'taskLookXsTab'", LinearLayout.class);
      target.taskLookFxTab = finder.findRequiredViewAsType(source, R.id.task_look_fx_tab, "field 'taskLookFxTab'", TextView.class);
      target.taskLookHyTab = finder.findRequiredViewAsType(source, R.id.task_look_hy_tab, "field 'taskLookHyTab'", TextView.class);
      target.taskLookHbTab = finder.findRequiredViewAsType(source, R.id.task_look_hb_tab, "field 'taskLookHbTab'", TextView.class);
      target.taskLookList = finder.findRequiredViewAsType(source, R.id.task_look_list, "field 'taskLookList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.taskLookXsTv = null;
      target.taskLookXsTab = null;
      target.taskLookFxTab = null;
      target.taskLookHyTab = null;
      target.taskLookHbTab = null;
      target.taskLookList = null;

      // Nulling target last makes a repeated unbind fail at the check above.
      this.target = null;
    }
  }
}
