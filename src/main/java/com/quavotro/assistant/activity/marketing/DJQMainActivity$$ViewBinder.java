/*
 * Binds the coupon list screen's four tab rows, each a label, an underline and a clickable
 * container, plus the root layout and the XRecyclerView, onto the activity's fields. bind creates
 * an InnerUnbinder whose constructor performs all fourteen lookups at once. unbind nulls the same
 * fourteen fields and then its own target, so a second unbind throws.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;

public class DJQMainActivity$$ViewBinder<T extends DJQMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DJQMainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.djqKlyTv = finder.findRequiredViewAsType(source, R.id.djq_kly_tv, "field 'djqKlyTv'", TextView.class);
      // The underlines use findRequiredView with no class check because their fields are declared
      // as plain View.
      target.djqKlyLine = finder.findRequiredView(source, R.id.djq_kly_line, "field 'djqKlyLine'");
      target.djqKlyLl = finder.findRequiredViewAsType(source, R.id.djq_kly_ll, "field 'djqKlyLl'", LinearLayout.class);
      target.djqWksTv = finder.findRequiredViewAsType(source, R.id.djq_wks_tv, "field 'djqWksTv'", TextView.class);
      target.djqWksLine = finder.findRequiredView(source, R.id.djq_wks_line, "field 'djqWksLine'");
      target.djqWksLl = finder.findRequiredViewAsType(source, R.id.djq_wks_ll, "field 'djqWksLl'", LinearLayout.class);
      target.djqYlwTv = finder.findRequiredViewAsType(source, R.id.djq_ylw_tv, "field 'djqYlwTv'", TextView.class);
      target.djqYlwLine = finder.findRequiredView(source, R.id.djq_ylw_line, "field 'djqYlwLine'");
      target.djqYlwLl = finder.findRequiredViewAsType(source, R.id.djq_ylw_ll, "field 'djqYlwLl'", LinearLayout.class);
      target.djqYgqTv = finder.findRequiredViewAsType(source, R.id.djq_ygq_tv, "field 'djqYgqTv'", TextView.class);
      target.djqYgqLine = finder.findRequiredView(source, R.id.djq_ygq_line, "field 'djqYgqLine'");
      target.djqYgqLl = finder.findRequiredViewAsType(source, R.id.djq_ygq_ll, "field 'djqYgqLl'", LinearLayout.class);
      target.activityDjqmain = finder.findRequiredViewAsType(source, R.id.activity_djqmain, "field 'activityDjqmain'", LinearLayout.class);
      // The list is looked up as XRecyclerView, so the layout must declare that class or this
      // typed lookup fails.
      target.djqList = finder.findRequiredViewAsType(source, R.id.djq_list, "field 'djqList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings as already cleared; the check turns a repeated unbind into an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.djqKlyTv = null;
      target.djqKlyLine = null;
      target.djqKlyLl = null;
      target.djqWksTv = null;
      target.djqWksLine = null;
      target.djqWksLl = null;
      target.djqYlwTv = null;
      target.djqYlwLine = null;
      target.djqYlwLl = null;
      target.djqYgqTv = null;
      target.djqYgqLine = null;
      target.djqYgqLl = null;
      target.activityDjqmain = null;
      target.djqList = null;

      // Releasing the target lets the activity be collected and arms the null check above.
      this.target = null;
    }
  }
}
