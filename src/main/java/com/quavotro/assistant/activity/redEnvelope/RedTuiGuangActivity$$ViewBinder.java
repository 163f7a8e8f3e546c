/*
 * Binds a RedTuiGuangActivity to its layout for ButterKnife. bind passes the target, a Finder and
 * the view source to an InnerUnbinder. Its constructor looks up ten views and stores them in the
 * activity's fields, then puts debounced click listeners on three more views, all calling
 * onViewClicked. The unbinder keeps those three views so unbind can detach their listeners and
 * null every field it set. Each binding can be released once.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class RedTuiGuangActivity$$ViewBinder<T extends RedTuiGuangActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new unbinder; the caller must keep it to release these bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RedTuiGuangActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove this view's listener; the next two fields serve the same
     * purpose for the other clickable views.
     */
    private View view2131757010;

    private View view2131757011;

    private View view2131757012;

    /**
     * Each findRequired lookup fails if the source has no view with that id; the description
     * string names the field or method in that failure.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tgTv = finder.findRequiredViewAsType(source, R.id.tg_tv, "field 'tgTv'", TextView.class);
      target.tgLl = finder.findRequiredViewAsType(source, R.id.tg_ll, "field 'tgLl'", LinearLayout.class);
      target.hxTv = finder.findRequiredViewAsType(source, R.id.hx_tv, "field 'hxTv'", TextView.class);
      target.hxLl = finder.findRequiredViewAsType(source, R.id.hx_ll, "field 'hxLl'", LinearLayout.class);
      target.tgYjTv = finder.findRequiredViewAsType(source, R.id.tg_yj_tv, "field 'tgYjTv'", TextView.class);
      target.tgQcode = finder.findRequiredViewAsType(source, R.id.tg_qcode, "field 'tgQcode'", ImageView.class);
      target.ticketNum = finder.findRequiredViewAsType(source, R.id.ticket_num, "field 'ticketNum'", TextView.class);
      target.ticketPrice = finder.findRequiredViewAsType(source, R.id.ticket_price, "field 'ticketPrice'", TextView.class);
      target.numall = finder.findRequiredViewAsType(source, R.id.numall, "field 'numall'", TextView.class);
      target.llScan = finder.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", RelativeLayout.class);
      View view = finder.findRequiredView(source, R.id.ll_pengyouquan, "method 'onViewClicked'");
      view2131757010 = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
      // onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The local variable is reused; only the matching field keeps each view for unbind.
      view = finder.findRequiredView(source, R.id.ll_weixin, "method 'onViewClicked'");
      view2131757011 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_vip, "method 'onViewClicked'");
      view2131757012 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reading target into a local and checking it makes a second unbind throw instead of
      // clearing fields twice.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tgTv = null;
      target.tgLl = null;
      target.hxTv = null;
      target.hxLl = null;
      target.tgYjTv = null;
      target.tgQcode = null;
      target.ticketNum = null;
      target.ticketPrice = null;
      target.numall = null;
      target.llScan = null;

      // Listeners are removed before the references are dropped, because each anonymous listener
      // holds the target and would otherwise stay attached to its view.
      view2131757010.setOnClickListener(null);
      view2131757010 = null;
      view2131757011.setOnClickListener(null);
      view2131757011 = null;
      view2131757012.setOnClickListener(null);
      view2131757012 = null;

      // Nulling target last marks this binding as released for the check at the top.
      this.target = null;
    }
  }
}
