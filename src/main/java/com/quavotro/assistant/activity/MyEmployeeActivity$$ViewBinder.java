/*
 * Binds five views of MyEmployeeActivity from a source by resource id, assigning each to the
 * matching field. bind creates an InnerUnbinder, which does all the lookups in its constructor.
 * unbind later nulls the same fields. The description strings name each field so that a failed
 * required lookup can say which one was missing.
 */
package com.quavotro.assistant.activity;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;

public class MyEmployeeActivity$$ViewBinder<T extends MyEmployeeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends MyEmployeeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.circleView = finder.findRequiredViewAsType(source, R.id.circle_view, "field 'circleView'", ImageView.class);
      target.invisibleView = finder.findRequiredView(source, R.id.invisible_view, "field 'invisibleView'");
      target.storesName = finder.findRequiredViewAsType(source, R.id.stores_name, "field 'storesName'", TextView.class);
      target.ratingBar = finder.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
      target.myEmployeeList = finder.findRequiredViewAsType(source, R.id.my_employee_list, "field 'myEmployeeList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.circleView = null;
      target.invisibleView = null;
      target.storesName = null;
      target.ratingBar = null;
      target.myEmployeeList = null;

      // Dropping the reference releases the activity and makes any later unbind fail at the null
      // check above.
      this.target = null;
    }
  }
}
