/*
 * Binds one statistics row. bind hands the target and source to InnerUnbinder, whose constructor
 * assigns twelve views to the holder's fields: a CircleImageView, ten TextViews and a
 * LinearLayout. unbind later sets each of those fields, and then its own target, to null. bind
 * must run before the holder's fields are read, and unbind may run only once.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;

/**
 * Butter Knife binder for one row of the statistics list (fragment_redpack_tongji).
 */
public class RedPackTongjiActivity$RedPackRecyclerViewAdapter$RedPackVewHolder$$ViewBinder<T extends RedPackTongjiActivity.RedPackRecyclerViewAdapter.RedPackVewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RedPackTongjiActivity.RedPackRecyclerViewAdapter.RedPackVewHolder> implements Unbinder {
    /**
     * Kept only so unbind can reach the holder; it is null after unbind, which is how a repeated
     * call is detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails with the quoted field name if the id is absent from source or the view
      // has a different class, so the row layout must contain all twelve ids with these types.
      target.ciTongjiPhoto = finder.findRequiredViewAsType(source, R.id.ci_tongji_photo, "field 'ciTongjiPhoto'", CircleImageView.class);
      target.tvTongjiStore = finder.findRequiredViewAsType(source, R.id.tv_tongji_store, "field 'tvTongjiStore'", TextView.class);
      target.tvTongjiName = finder.findRequiredViewAsType(source, R.id.tv_tongji_name, "field 'tvTongjiName'", TextView.class);
      target.tvTongjiMoney = finder.findRequiredViewAsType(source, R.id.tv_tongji_money, "field 'tvTongjiMoney'", TextView.class);
      target.tvTongjiYuan = finder.findRequiredViewAsType(source, R.id.tv_tongji_yuan, "field 'tvTongjiYuan'", TextView.class);
      target.tvTongjiRenyuan = finder.findRequiredViewAsType(source, R.id.tv_tongji_renyuan, "field 'tvTongjiRenyuan'", TextView.class);
      target.tvTongjiRiqi = finder.findRequiredViewAsType(source, R.id.tv_tongji_riqi, "field 'tvTongjiRiqi'", TextView.class);
      target.tvTongjiHexiao = finder.findRequiredViewAsType(source, R.id.tv_tongji_hexiao, "field 'tvTongjiHexiao'", TextView.class);
      target.tvTongjiShijianUp = finder.findRequiredViewAsType(source, R.id.tv_tongji_shijian_up, "field 'tvTongjiShijianUp'", TextView.class);
      target.tvTongjiGoodName = finder.findRequiredViewAsType(source, R.id.tv_tongji_good_name, "field 'tvTongjiGoodName'", TextView.class);
      target.tvTongjiState = finder.findRequiredViewAsType(source, R.id.tv_tongji_state, "field 'tvTongjiState'", TextView.class);
      target.llTongjiUp = finder.findRequiredViewAsType(source, R.id.ll_tongji_up, "field 'llTongjiUp'", LinearLayout.class);
    }

    /**
     * Clearing the fields drops the holder's references to the row's views; the order of the
     * assignments does not matter.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ciTongjiPhoto = null;
      target.tvTongjiStore = null;
      target.tvTongjiName = null;
      target.tvTongjiMoney = null;
      target.tvTongjiYuan = null;
      target.tvTongjiRenyuan = null;
      target.tvTongjiRiqi = null;
      target.tvTongjiHexiao = null;
      target.tvTongjiShijianUp = null;
      target.tvTongjiGoodName = null;
      target.tvTongjiState = null;
      target.llTongjiUp = null;

      // Nulled last, after the fields, so the check above rejects any later call.
      this.target = null;
    }
  }
}
