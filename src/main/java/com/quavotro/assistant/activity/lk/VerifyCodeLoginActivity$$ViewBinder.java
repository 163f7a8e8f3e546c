/*
 * Looks up the login screen's views in a given source, stores them in the activity's fields and
 * wires four of them to the activity's click handler. bind creates an InnerUnbinder, whose
 * constructor does every lookup and listener setup at once. unbind then reverses that work: it
 * nulls the activity fields and detaches the listeners. The unbinder has to be kept after bind and
 * unbound once only, because a second call throws.
 */
package com.quavotro.assistant.activity.lk;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class VerifyCodeLoginActivity$$ViewBinder<T extends VerifyCodeLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens inside the returned object's constructor, so the caller must hold
    // that object to undo the bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VerifyCodeLoginActivity> implements Unbinder {
    protected T target;

    /**
     * These four fields keep the clickable views separately from the target, so unbind can still
     * reach them to detach listeners after the target's fields are nulled.
     */
    private View tvGetverifycodeView;

    private View tvLoginBtnView;

    private View tvUsePsdLoginView;

    private View tvRegisterQuickView;

    /**
     * Each required lookup throws instead of returning null when the id is missing from the
     * source, and the quoted description names the field and method in that error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.loginImage = finder.findRequiredViewAsType(source, R.id.login_image, "field 'loginImage'", FrameLayout.class);
      target.etInputphone = finder.findRequiredViewAsType(source, R.id.et_inputphone, "field 'etInputphone'", EditText.class);
      target.etVerifycode = finder.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifycode'", EditText.class);
      // One lookup serves both the field cast and the listener, so the activity field and the
      // clicked view are always the same object.
      View view = finder.findRequiredView(source, R.id.tv_getverifycode, "field 'tvGetverifycode' and method 'onViewClicked'");
      target.tvGetverifycode = finder.castView(view, R.id.tv_getverifycode, "field 'tvGetverifycode'");
      tvGetverifycodeView = view;
      // The debouncing listener drops a second click that arrives before the first one has been
      // dispatched, so a quick double tap reaches the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four listeners call the same handler, which tells the views apart by their id.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_login_btn, "field 'tvLoginBtn' and method 'onViewClicked'");
      target.tvLoginBtn = finder.castView(view, R.id.tv_login_btn, "field 'tvLoginBtn'");
      tvLoginBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_use_psd_login, "field 'tvUsePsdLogin' and method 'onViewClicked'");
      target.tvUsePsdLogin = finder.castView(view, R.id.tv_use_psd_login, "field 'tvUsePsdLogin'");
      tvUsePsdLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_register_quick, "field 'tvRegisterQuick' and method 'onViewClicked'");
      target.tvRegisterQuick = finder.castView(view, R.id.tv_register_quick, "field 'tvRegisterQuick'");
      tvRegisterQuickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.psdLayout = finder.findRequiredViewAsType(source, R.id.psd_layout, "field 'psdLayout'", RelativeLayout.class);
      target.loginLayout = finder.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", PercentLinearLayout.class);
      target.experienceLayout = finder.findRequiredViewAsType(source, R.id.experience_layout, "field 'experienceLayout'", LinearLayout.class);
      target.submitLayout = finder.findRequiredViewAsType(source, R.id.submit_layout, "field 'submitLayout'", LinearLayout.class);
      target.loginFragent = finder.findRequiredViewAsType(source, R.id.login_fragent, "field 'loginFragent'", PercentRelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here before touching any
      // view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.loginImage = null;
      target.etInputphone = null;
      target.etVerifycode = null;
      target.tvGetverifycode = null;
      target.tvLoginBtn = null;
      target.tvUsePsdLogin = null;
      target.tvRegisterQuick = null;
      target.psdLayout = null;
      target.loginLayout = null;
      target.experienceLayout = null;
      target.submitLayout = null;
      target.loginFragent = null;

      // Each listener is an anonymous class that captures the target, so clearing it stops the
      // views from holding the activity after unbinding.
      tvGetverifycodeView.setOnClickListener(null);
      tvGetverifycodeView = null;
      tvLoginBtnView.setOnClickListener(null);
      tvLoginBtnView = null;
      tvUsePsdLoginView.setOnClickListener(null);
      tvUsePsdLoginView = null;
      tvRegisterQuickView.setOnClickListener(null);
      tvRegisterQuickView = null;

      this.target = null;
    }
  }
}
