/*
 * Binds four view fields of an OpenStroeActivity and routes clicks on the main address layout to
 * its onViewClicked method. The InnerUnbinder constructor does the lookups and attaches the
 * listener. unbind reverses both: it nulls the fields, detaches the listener and drops the target,
 * and it throws if called a second time.
 */
package com.quavotro.assistant.activity.yp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class OpenStroeActivity$$ViewBinder<T extends OpenStroeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simplest possible butter knife implementation that fully unbinds views on target.
   */
  protected static class InnerUnbinder<T extends OpenStroeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the click listener from the same view it was attached
     * to.
     */
    private View mainAddressLayoutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.storeTitleImage = finder.findRequiredViewAsType(source, R.id.store_title_image, "field 'storeTitleImage'", ImageView.class);
      target.storeNameValue = finder.findRequiredViewAsType(source, R.id.store_name_value, "field 'storeNameValue'", TextView.class);
      target.storeMainCategoryValue = finder.findRequiredViewAsType(source, R.id.store_main_category_value, "field 'storeMainCategoryValue'", TextView.class);
      target.EditAddress = finder.findRequiredViewAsType(source, R.id.store_edit_address, "field 'EditAddress'", EditText.class);
      View view = finder.findRequiredView(source, R.id.main_address_layout, "method 'onViewClicked'");
      mainAddressLayoutView = view;
      // ButterKnife's debouncing listener drops further clicks until the main thread has run its
      // queued re-enable, so a rapid double tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storeTitleImage = null;
      target.storeNameValue = null;
      target.storeMainCategoryValue = null;
      target.EditAddress = null;

      // Removing the listener before dropping the reference stops a later click from reaching a
      // target whose fields are already null.
      mainAddressLayoutView.setOnClickListener(null);
      mainAddressLayoutView = null;

      this.target = null;
    }
  }
}
