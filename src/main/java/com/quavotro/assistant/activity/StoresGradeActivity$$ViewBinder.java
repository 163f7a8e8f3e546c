/*
 * Binds the five views of the store-grade screen into the activity's fields and nulls them on
 * unbind. InnerUnbinder's constructor does every lookup when bind is called. unbind clears the
 * same fields and then its own target reference.
 */
package com.quavotro.assistant.activity;

import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class StoresGradeActivity$$ViewBinder<T extends StoresGradeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StoresGradeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView returns a plain View, matching the two fields typed as View; the other
      // three are checked against their widget classes.
      target.myGradeView = finder.findRequiredView(source, R.id.my_grade_view, "field 'myGradeView'");
      target.myGradeTv = finder.findRequiredViewAsType(source, R.id.my_grade_tv, "field 'myGradeTv'", TextView.class);
      target.ratingBar = finder.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
      target.threeMarginLine = finder.findRequiredView(source, R.id.three_margin_line, "field 'threeMarginLine'");
      target.seeSevenDaysRulesLayout = finder.findRequiredViewAsType(source, R.id.see_seven_days_rules_layout, "field 'seeSevenDaysRulesLayout'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is cleared at the end, a repeated unbind throws here rather than running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.myGradeView = null;
      target.myGradeTv = null;
      target.ratingBar = null;
      target.threeMarginLine = null;
      target.seeSevenDaysRulesLayout = null;

      this.target = null;
    }
  }
}
