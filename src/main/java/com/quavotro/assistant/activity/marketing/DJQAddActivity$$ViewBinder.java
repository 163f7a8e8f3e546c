/*
 * Binds the coupon-add screen's eight input, time and button views onto the activity's fields, and
 * clears them again. bind returns an InnerUnbinder whose constructor does every lookup from source
 * at once. Its unbind nulls the same eight fields and drops the target, so it can run only once.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class DJQAddActivity$$ViewBinder<T extends DJQAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Lookups happen here, all at once; a required view missing from the layout makes ButterKnife
    // throw during bind instead of leaving the field null.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DJQAddActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name only shows up in ButterKnife's error text when the view is missing
      // or is not of the given class.
      target.edtAmount = finder.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditText.class);
      target.edtMinimumPrice = finder.findRequiredViewAsType(source, R.id.edt_minimum_price, "field 'edtMinimumPrice'", EditText.class);
      target.edtCount = finder.findRequiredViewAsType(source, R.id.edt_count, "field 'edtCount'", EditText.class);
      target.edtReceiveTimes = finder.findRequiredViewAsType(source, R.id.edt_receive_times, "field 'edtReceiveTimes'", EditText.class);
      target.txvBeginTime = finder.findRequiredViewAsType(source, R.id.txv_begin_time, "field 'txvBeginTime'", TextView.class);
      target.txvEndTime = finder.findRequiredViewAsType(source, R.id.txv_end_time, "field 'txvEndTime'", TextView.class);
      target.edtIntroduction = finder.findRequiredViewAsType(source, R.id.edt_introduction, "field 'edtIntroduction'", EditText.class);
      target.btnCommit = finder.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtAmount = null;
      target.edtMinimumPrice = null;
      target.edtCount = null;
      target.edtReceiveTimes = null;
      target.txvBeginTime = null;
      target.txvEndTime = null;
      target.edtIntroduction = null;
      target.btnCommit = null;

      // Dropping the reference releases the activity and arms the null check above against repeat
      // calls.
      this.target = null;
    }
  }
}
