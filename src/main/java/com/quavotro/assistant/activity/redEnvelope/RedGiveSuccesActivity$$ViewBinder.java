/*
 * Binds RedGiveSuccesActivity's seven view fields and wires two of those views to its onClick. For
 * share_hongbao and red_give_ck the constructor keeps the uncast view, casts it into the field and
 * installs a DebouncingOnClickListener that forwards to target.onClick, which picks its branch by
 * view id. unbind nulls every field, removes both listeners through the kept views, and throws if
 * called twice.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class RedGiveSuccesActivity$$ViewBinder<T extends RedGiveSuccesActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RedGiveSuccesActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener after the target field has been nulled.
     */
    private View shareHongbaoView;

    private View redGiveCkView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.redSuccessYj = finder.findRequiredViewAsType(source, R.id.red_success_yj, "field 'redSuccessYj'", TextView.class);
      target.redSuccessMoney = finder.findRequiredViewAsType(source, R.id.red_success_money, "field 'redSuccessMoney'", TextView.class);
      target.redSuccessCount = finder.findRequiredViewAsType(source, R.id.red_success_count, "field 'redSuccessCount'", TextView.class);
      target.redSuccessBeginTime = finder.findRequiredViewAsType(source, R.id.red_success_begin_time, "field 'redSuccessBeginTime'", TextView.class);
      target.redSuccessEndTime = finder.findRequiredViewAsType(source, R.id.red_success_end_time, "field 'redSuccessEndTime'", TextView.class);
      // Uses findRequiredView plus castView instead of findRequiredViewAsType, so the uncast view
      // stays available for the listener and for unbind.
      view = finder.findRequiredView(source, R.id.share_hongbao, "field 'share_hongbao' and method 'onClick'");
      target.share_hongbao = (LinearLayout) finder.castView(view, R.id.share_hongbao, "field 'share_hongbao'");
      shareHongbaoView = view;
      // The debouncing listener ignores repeat clicks until it re-enables itself, so a fast double
      // tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.red_give_ck, "field 'redGiveCk' and method 'onClick'");
      target.redGiveCk = (TextView) finder.castView(view, R.id.red_give_ck, "field 'redGiveCk'");
      redGiveCkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.redSuccessYj = null;
      target.redSuccessMoney = null;
      target.redSuccessCount = null;
      target.redSuccessBeginTime = null;
      target.redSuccessEndTime = null;
      target.share_hongbao = null;
      target.redGiveCk = null;

      // Listeners are removed so the views no longer reference the target through them.
      shareHongbaoView.setOnClickListener(null);
      shareHongbaoView = null;
      redGiveCkView.setOnClickListener(null);
      redGiveCkView = null;

      this.target = null;
    }
  }
}
