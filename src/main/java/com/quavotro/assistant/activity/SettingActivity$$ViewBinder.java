/*
 * Binds SettingActivity's view fields to views looked up by resource id in a source, and clears
 * them again. bind hands the work to an InnerUnbinder, whose constructor finds each required view
 * and casts it to the field's type. Its unbind nulls the same fields and then its own target
 * reference, so unbind works once per bind.
 */
package com.quavotro.assistant.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class SettingActivity$$ViewBinder<T extends com.quavotro.assistant.activity.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned unbinder holds the target until unbind is called, so the caller must keep it to
    // release the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.SettingActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is missing from the source or the view has a
      // different type; the description string names the field in that error.
      target.checkVersion = finder.findRequiredViewAsType(source, R.id.check_version, "field 'checkVersion'", LinearLayout.class);
      target.ok = finder.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
      target.problem = finder.findRequiredViewAsType(source, R.id.problem, "field 'problem'", TextView.class);
      target.versionCode = finder.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", TextView.class);
      target.pay = finder.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
      target.payZhifu = finder.findRequiredViewAsType(source, R.id.pay_zhifu, "field 'payZhifu'", TextView.class);
      target.feedback = finder.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", TextView.class);
      target.about = finder.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
      target.app = finder.findRequiredViewAsType(source, R.id.app, "field 'app'", TextView.class);
      // The field pingfen is bound to the id pingfendd, so the description names the field rather
      // than the id.
      target.pingfen=finder.findRequiredViewAsType(source, R.id.pingfendd, "field 'pingfen'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is set to null at the end of this method, so a second call fails here instead
      // of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.checkVersion = null;
      target.ok = null;
      target.problem = null;
      target.versionCode = null;
      target.pay = null;
      target.payZhifu = null;
      target.feedback = null;
      target.about = null;
      target.app = null;
      target.pingfen=null;
      // This must come last: the null check above relies on it to detect a repeated unbind.
      this.target = null;
    }
  }
}
