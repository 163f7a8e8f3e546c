/*
 * Butter Knife view binder for OpenStroeActivity2. bind returns an InnerUnbinder whose constructor
 * looks up four required views in source and writes them into the activity's fields. It also
 * attaches a debouncing click listener to the main address layout that calls the activity's
 * onViewClicked. unbind reverses every step: it clears the fields, detaches the listener and drops
 * the target, so the binding can be undone only once.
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

public class OpenStroeActivity2$$ViewBinder<T extends OpenStroeActivity2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OpenStroeActivity2> implements Unbinder {
    protected T target;

    /**
     * Keeps the address layout view that got the click listener, so unbind can detach that same
     * listener later.
     */
    private View view2131755693;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.storeTitleImage = finder.findRequiredViewAsType(source, R.id.store_title_image, "field 'storeTitleImage'", ImageView.class);
      target.storeNameValue = finder.findRequiredViewAsType(source, R.id.store_name_value, "field 'storeNameValue'", TextView.class);
      target.storeMainCategoryValue = finder.findRequiredViewAsType(source, R.id.store_main_category_value, "field 'storeMainCategoryValue'", TextView.class);
      target.EditAddress = finder.findRequiredViewAsType(source, R.id.store_edit_address, "field 'EditAddress'", EditText.class);
      // The description string appears in Butter Knife's error message when main_address_layout is
      // missing from the layout.
      View view = finder.findRequiredView(source, R.id.main_address_layout, "method 'onViewClicked'");
      view2131755693 = view;
      // The debouncing listener drops a repeated click that arrives before the previous one has
      // been handled, so onViewClicked is not triggered twice by a double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call to unbind fails here instead
      // of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.storeTitleImage = null;
      target.storeNameValue = null;
      target.storeMainCategoryValue = null;
      target.EditAddress = null;

      view2131755693.setOnClickListener(null);
      view2131755693 = null;

      this.target = null;
    }
  }
}
