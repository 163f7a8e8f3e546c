/*
 * Connects the reset-password activity's seven view fields to the views with matching ids, and
 * later clears them. bind does every lookup at once in the InnerUnbinder constructor. It uses
 * ButterKnife's required lookup, which throws when a view is missing or is not of the stated
 * class. unbind sets the same fields back to null and can run only once.
 */
package com.quavotro.assistant.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for clearing these fields later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ResetPwdActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.edtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
      target.txvNotice = finder.findRequiredViewAsType(source, R.id.txv_notice, "field 'txvNotice'", TextView.class);
      target.linearNotice = finder.findRequiredViewAsType(source, R.id.linear_notice, "field 'linearNotice'", LinearLayout.class);
      target.btnReget = finder.findRequiredViewAsType(source, R.id.btn_reget, "field 'btnReget'", Button.class);
      target.edtNewPwd = finder.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edtNewPwd'", EditText.class);
      target.edtConfirmPwd = finder.findRequiredViewAsType(source, R.id.edt_confirm_pwd, "field 'edtConfirmPwd'", EditText.class);
      target.btnCommit = finder.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtCode = null;
      target.txvNotice = null;
      target.linearNotice = null;
      target.btnReget = null;
      target.edtNewPwd = null;
      target.edtConfirmPwd = null;
      target.btnCommit = null;

      // Also stops this unbinder from holding on to the activity.
      this.target = null;
    }
  }
}
