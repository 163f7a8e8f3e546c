/*
 * Butter Knife view binder for MyEmployeeHolder. bind looks up the five required views in the
 * source by id and assigns them to the holder's fields. The returned unbinder later sets those
 * same fields back to null.
 */
package com.quavotro.assistant.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class MyEmployeeHolder$$ViewBinder<T extends MyEmployeeHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyEmployeeHolder> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails when a view is missing or has the wrong type, and uses the
     * quoted field description in its error message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.employeesName = finder.findRequiredViewAsType(source, R.id.employees_name, "field 'employeesName'", TextView.class);
      target.phoneName = finder.findRequiredViewAsType(source, R.id.phone_name, "field 'phoneName'", TextView.class);
      target.role = finder.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
      target.storeName = finder.findRequiredViewAsType(source, R.id.store_name_value, "field 'storeName'", TextView.class);
      target.employeeItemLl = finder.findRequiredViewAsType(source, R.id.employee_item_ll, "field 'employeeItemLl'", LinearLayout.class);
    }

    /**
     * A second unbind call throws, because the first call clears the target reference at its end.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.employeesName = null;
      target.phoneName = null;
      target.role = null;
      target.storeName = null;
      target.employeeItemLl = null;

      this.target = null;
    }
  }
}
