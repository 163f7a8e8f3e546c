/*
 * Binds the eight view fields of ShopSrceenActivity to views found by resource id in a given
 * source, and can clear them again later. bind does nothing itself: it builds an InnerUnbinder,
 * whose constructor does every lookup at once. The returned Unbinder's unbind sets each field back
 * to null and then drops its own target, so it works only once.
 */
package com.quavotro.assistant.activity.shopscreen;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ShopSrceenActivity$$ViewBinder<T extends com.quavotro.assistant.activity.shopscreen.ShopSrceenActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.shopscreen.ShopSrceenActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is a required one, so a missing id or a view of another class fails the whole
     * bind with an error that names the quoted field, instead of leaving that field null.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvWotoufang = finder.findRequiredViewAsType(source, R.id.tv_wotoufang, "field 'tvWotoufang'", TextView.class);
      target.tvToufangwo = finder.findRequiredViewAsType(source, R.id.tv_toufangwo, "field 'tvToufangwo'", TextView.class);
      target.rlToufang = finder.findRequiredViewAsType(source, R.id.rl_toufang, "field 'rlToufang'", RelativeLayout.class);
      target.rlShenqingtoufang = finder.findRequiredViewAsType(source, R.id.rl_shenqingtoufang, "field 'rlShenqingtoufang'", RelativeLayout.class);
      target.tvShenqingjilu = finder.findRequiredViewAsType(source, R.id.tv_shenqingjilu, "field 'tvShenqingjilu'", TextView.class);
      target.tvTabCarCount = finder.findRequiredViewAsType(source, R.id.tv_tab_car_count, "field 'tvTabCarCount'", TextView.class);
      target.rlShenqingjilu = finder.findRequiredViewAsType(source, R.id.rl_shenqingjilu, "field 'rlShenqingjilu'", RelativeLayout.class);
      target.tvYongjin = finder.findRequiredViewAsType(source, R.id.tv_yongjin, "field 'tvYongjin'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because the target reference is cleared at the end of unbind, a second call lands here and
      // throws rather than nulling fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvWotoufang = null;
      target.tvToufangwo = null;
      target.rlToufang = null;
      target.rlShenqingtoufang = null;
      target.tvShenqingjilu = null;
      target.tvTabCarCount = null;
      target.rlShenqingjilu = null;
      target.tvYongjin = null;

      this.target = null;
    }
  }
}
