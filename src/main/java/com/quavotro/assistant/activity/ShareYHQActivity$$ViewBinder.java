/*
 * Wires the ten view fields of the share activity to views found by id in the given source, and
 * clears them later. bind passes the work to InnerUnbinder. Its constructor looks up each id as a
 * required view of the stated type, so a missing or wrongly typed view fails at bind time with the
 * field name in the message. unbind nulls the same fields and then its own target reference.
 */
package com.quavotro.assistant.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ShareYHQActivity$$ViewBinder<T extends com.quavotro.assistant.activity.ShareYHQActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a new unbinder, and the caller keeps it to release exactly these bindings
    // later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.ShareYHQActivity> implements Unbinder {
    /**
     * Set from construction until unbind runs; null afterwards marks the bindings as already
     * released.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.tvHasTg = finder.findRequiredViewAsType(source, R.id.tv_has_tg, "field 'tvHasTg'", TextView.class);
      target.tvHasHx = finder.findRequiredViewAsType(source, R.id.tv_has_hx, "field 'tvHasHx'", TextView.class);
      target.tgQcode = finder.findRequiredViewAsType(source, R.id.tg_qcode, "field 'tgQcode'", ImageView.class);
      target.llPengyouquan = finder.findRequiredViewAsType(source, R.id.ll_pengyouquan, "field 'llPengyouquan'", LinearLayout.class);
      target.llWeixin = finder.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
      target.llVip = finder.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
      target.tvHx = finder.findRequiredViewAsType(source, R.id.tv_hx, "field 'tvHx'", TextView.class);
      target.llHb = finder.findRequiredViewAsType(source, R.id.ll_hb, "field 'llHb'", LinearLayout.class);
      target.llHx = finder.findRequiredViewAsType(source, R.id.ll_hx, "field 'llHx'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of doing nothing, because the first call cleared
      // target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgBack = null;
      target.tvHasTg = null;
      target.tvHasHx = null;
      target.tgQcode = null;
      target.llPengyouquan = null;
      target.llWeixin = null;
      target.llVip = null;
      target.tvHx = null;
      target.llHb = null;
      target.llHx = null;

      this.target = null;
    }
  }
}
