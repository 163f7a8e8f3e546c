/*
 * Wires the view fields of DJQTongJiNewViewHolder to the views in its row layout, and clears them
 * again. bind hands the work to InnerUnbinder: its constructor fills every field at once, and its
 * unbind sets the same fields back to null. So unbind must follow a bind and may run only once.
 */
package com.quavotro.assistant.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;

public class DJQTongJiNewViewHolder$$ViewBinder<T extends DJQTongJiNewViewHolder> implements ViewBinder<T> {
  /**
   * Returns the unbinder that owns the target. The lookups run inside its constructor, so the
   * fields are already set when this returns.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DJQTongJiNewViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. A missing ID, or a view that cannot be cast to the requested
      // type, makes ButterKnife throw, naming the field from the quoted text.
      target.djqImg = finder.findRequiredViewAsType(source, R.id.djq_img, "field 'djqImg'", CircleImageView.class);
      target.djqNameTv = finder.findRequiredViewAsType(source, R.id.djq_name_tv, "field 'djqNameTv'", TextView.class);
      target.djqLqTv = finder.findRequiredViewAsType(source, R.id.djq_lq_tv, "field 'djqLqTv'", TextView.class);
      target.djqLqLl = finder.findRequiredViewAsType(source, R.id.djq_lq_ll, "field 'djqLqLl'", LinearLayout.class);
      target.djqSyTv = finder.findRequiredViewAsType(source, R.id.djq_sy_tv, "field 'djqSyTv'", TextView.class);
      target.djqSyLl = finder.findRequiredViewAsType(source, R.id.djq_sy_ll, "field 'djqSyLl'", LinearLayout.class);
      target.djqNewMoney = finder.findRequiredViewAsType(source, R.id.djq_new_money, "field 'djqNewMoney'", TextView.class);
      target.djq_line = finder.findRequiredView(source, R.id.djq_line, "field 'djq_line'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails fast instead of
      // silently clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.djqImg = null;
      target.djqNameTv = null;
      target.djqLqTv = null;
      target.djqLqLl = null;
      target.djqSyTv = null;
      target.djqSyLl = null;
      target.djqNewMoney = null;
      target.djq_line = null;

      this.target = null;
    }
  }
}
