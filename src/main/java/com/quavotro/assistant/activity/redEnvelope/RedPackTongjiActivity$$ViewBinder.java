/*
 * bind wraps the target in an InnerUnbinder whose constructor looks up id_share and
 * fl_tongji_content in source and assigns them. unbind nulls both fields and then the unbinder's
 * own target reference.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

/**
 * Butter Knife binder that fills RedPackTongjiActivity's annotated view fields from the source and
 * clears them on unbind.
 */
public class RedPackTongjiActivity$$ViewBinder<T extends RedPackTongjiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RedPackTongjiActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the quoted field description if the view is missing or
      // has another type, so a layout id change shows up at bind time.
      target.share = finder.findRequiredViewAsType(source, R.id.id_share, "field 'share'", TextView.class);
      target.flTongjiContent = finder.findRequiredViewAsType(source, R.id.fl_tongji_content, "field 'flTongjiContent'", FrameLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.share = null;
      target.flTongjiContent = null;

      this.target = null;
    }
  }
}
