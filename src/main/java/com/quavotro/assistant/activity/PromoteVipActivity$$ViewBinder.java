/*
 * Wires PromoteVipActivity's view fields to views found in a given source and routes clicks on the
 * clip view to the activity's onClick. bind hands everything to InnerUnbinder. Its constructor
 * does every lookup at once, and its unbind reverses them. So unbind must come after binding and
 * may be called only once.
 */
package com.quavotro.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class PromoteVipActivity$$ViewBinder<T extends PromoteVipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and the one view that got a click listener, so unbind can null the
   * fields and detach that listener later.
   */
  protected static class InnerUnbinder<T extends PromoteVipActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on it; the other views get no listener
     * and need no reference.
     */
    private View view2131755783;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws at once if the source lacks the id or the view has another
      // type, so a layout change shows up at bind time rather than as a later null field.
      target.qrcode = finder.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
      target.inviteCode = finder.findRequiredViewAsType(source, R.id.inviteCode, "field 'inviteCode'", TextView.class);
      target.tvComm = finder.findRequiredViewAsType(source, R.id.tv_comm, "field 'tvComm'", LinearLayout.class);
      target.shareWx = finder.findRequiredViewAsType(source, R.id.share_wx, "field 'shareWx'", LinearLayout.class);
      target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", LinearLayout.class);
      // clip is looked up once as a plain View so the same object can be cast for the field and
      // also receive the listener.
      View view = finder.findRequiredView(source, R.id.clip, "field 'clip' and method 'onClick'");
      target.clip = (TextView) finder.castView(view, R.id.clip, "field 'clip'");
      view2131755783 = view;
      // DebouncingOnClickListener ignores repeat clicks in quick succession and forwards the
      // accepted one to target.onClick with the clicked view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.hongdian1 = finder.findRequiredViewAsType(source, R.id.hongdian, "field 'hongdian1'", ImageView.class);
      target.hongdian2 = finder.findRequiredViewAsType(source, R.id.hongdian2, "field 'hongdian2'", ImageView.class);
      target.hongdian3 = finder.findRequiredViewAsType(source, R.id.hongdian3, "field 'hongdian3'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.qrcode = null;
      target.inviteCode = null;
      target.tvComm = null;
      target.shareWx = null;
      target.share = null;
      target.clip = null;
      target.hongdian1 = null;
      target.hongdian2 = null;
      target.hongdian3 = null;

      // Detaching the listener drops the anonymous class's reference to target, so the view no
      // longer keeps the activity reachable.
      view2131755783.setOnClickListener(null);
      view2131755783 = null;

      this.target = null;
    }
  }
}
