/*
 * Binds the nine view fields of a ShareYouHuiActivity to views in a layout, and clears them again.
 * bind hands the work to InnerUnbinder. Its constructor looks up each view by id through the
 * Finder, checks the view's type and stores it on the target. unbind later sets every one of those
 * fields back to null.
 */
package com.quavotro.assistant.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ShareYouHuiActivity$$ViewBinder<T extends ShareYouHuiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder keeps the target, so the caller must hold on to it to release the
    // views later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareYouHuiActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The field name is passed along so that a missing or wrongly typed view can be reported by
      // name. Each of the nine lookups follows this same pattern.
      target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.tvHx = finder.findRequiredViewAsType(source, R.id.tv_hx, "field 'tvHx'", TextView.class);
      target.llHb = finder.findRequiredViewAsType(source, R.id.ll_hb, "field 'llHb'", LinearLayout.class);
      target.tvHasLy = finder.findRequiredViewAsType(source, R.id.tv_has_ly, "field 'tvHasLy'", TextView.class);
      target.ll11 = finder.findRequiredViewAsType(source, R.id.ll_11, "field 'll11'", LinearLayout.class);
      target.tgQcode = finder.findRequiredViewAsType(source, R.id.tg_qcode, "field 'tgQcode'", ImageView.class);
      target.llPengyouquan = finder.findRequiredViewAsType(source, R.id.ll_pengyouquan, "field 'llPengyouquan'", LinearLayout.class);
      target.llWeixin = finder.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
      target.llVip = finder.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind ends up here, because the first call nulled the target. Unbinding
      // is therefore allowed only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgBack = null;
      target.tvHx = null;
      target.llHb = null;
      target.tvHasLy = null;
      target.ll11 = null;
      target.tgQcode = null;
      target.llPengyouquan = null;
      target.llWeixin = null;
      target.llVip = null;

      // Dropping the reference marks this unbinder as spent.
      this.target = null;
    }
  }
}
