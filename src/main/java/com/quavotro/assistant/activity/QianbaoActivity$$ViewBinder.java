/*
 * Connects QianbaoActivity's nine view fields to views in a given source and clears them again.
 * bind delegates to InnerUnbinder, whose constructor performs every lookup and whose unbind nulls
 * the same fields. No listeners are attached here, so the activity sets its own click handlers
 * after binding.
 */
package com.quavotro.assistant.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class QianbaoActivity$$ViewBinder<T extends QianbaoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps target so unbind can reach the fields; target becoming null marks the bindings as
   * cleared.
   */
  protected static class InnerUnbinder<T extends QianbaoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a missing id or a view of the wrong type throws during binding
      // instead of leaving a null field.
      target.tvDqye = finder.findRequiredViewAsType(source, R.id.tv_dqye, "field 'tvDqye'", TextView.class);
      target.tvKtxje = finder.findRequiredViewAsType(source, R.id.tv_ktxje, "field 'tvKtxje'", TextView.class);
      target.tvDjje = finder.findRequiredViewAsType(source, R.id.tv_djje, "field 'tvDjje'", TextView.class);
      target.tvCz = finder.findRequiredViewAsType(source, R.id.tv_cz, "field 'tvCz'", TextView.class);
      target.tvZc = finder.findRequiredViewAsType(source, R.id.tv_zc, "field 'tvZc'", TextView.class);
      target.llYh = finder.findRequiredViewAsType(source, R.id.ll_yh, "field 'llYh'", LinearLayout.class);
      target.llZd = finder.findRequiredViewAsType(source, R.id.ll_zd, "field 'llZd'", LinearLayout.class);
      target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.tvYhk = finder.findRequiredViewAsType(source, R.id.tv_yhk, "field 'tvYhk'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, since the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the views be collected even if the activity object lives on.
      target.tvDqye = null;
      target.tvKtxje = null;
      target.tvDjje = null;
      target.tvCz = null;
      target.tvZc = null;
      target.llYh = null;
      target.llZd = null;
      target.imgBack = null;
      target.tvYhk = null;

      this.target = null;
    }
  }
}
