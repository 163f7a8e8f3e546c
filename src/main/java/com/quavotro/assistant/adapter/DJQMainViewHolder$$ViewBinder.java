/*
 * Binds the ten voucher-row views of a DJQMainViewHolder by id and clears them again. bind returns
 * an InnerUnbinder whose constructor fills each target field. unbind nulls those fields and drops
 * the target, so it can run only once.
 */
package com.quavotro.assistant.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class DJQMainViewHolder$$ViewBinder<T extends DJQMainViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DJQMainViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails with an exception naming the field if the id is missing or the view has
      // another type, so the layout and the holder must match.
      target.txvAmount = finder.findRequiredViewAsType(source, R.id.txv_amount, "field 'txvAmount'", TextView.class);
      target.txvName = finder.findRequiredViewAsType(source, R.id.txv_name, "field 'txvName'", TextView.class);
      target.linearBg = finder.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
      target.txvCount = finder.findRequiredViewAsType(source, R.id.txv_count, "field 'txvCount'", TextView.class);
      target.txvBeginTime = finder.findRequiredViewAsType(source, R.id.txv_begin_time, "field 'txvBeginTime'", TextView.class);
      target.txvEndTime = finder.findRequiredViewAsType(source, R.id.txv_end_time, "field 'txvEndTime'", TextView.class);
      target.imgUsed = finder.findRequiredViewAsType(source, R.id.img_used, "field 'imgUsed'", ImageView.class);
      target.linearDel = finder.findRequiredViewAsType(source, R.id.linear_del, "field 'linearDel'", LinearLayout.class);
      target.linearStatics = finder.findRequiredViewAsType(source, R.id.linear_statics, "field 'linearStatics'", LinearLayout.class);
      target.linearShare = finder.findRequiredViewAsType(source, R.id.linear_share, "field 'linearShare'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txvAmount = null;
      target.txvName = null;
      target.linearBg = null;
      target.txvCount = null;
      target.txvBeginTime = null;
      target.txvEndTime = null;
      target.imgUsed = null;
      target.linearDel = null;
      target.linearStatics = null;
      target.linearShare = null;

      // Dropping the target is what lets a repeated unbind be detected by the check above.
      this.target = null;
    }
  }
}
