/*
 * Connects six views of the discount-goods picker layout to fields of DiscountNewAddActivity and
 * disconnects them again. bind builds an InnerUnbinder, and its constructor looks up each view by
 * id through the Finder and stores it in the target. Butter Knife's required lookups throw if a
 * view is missing or has another type. unbind nulls the same fields and then drops its own target,
 * so each binding can be undone only once.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.quavotro.assistant.R;

public class DiscountNewAddActivity$$ViewBinder<T extends DiscountNewAddActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder keeps the target so unbind can later null the very fields written
    // here.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DiscountNewAddActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgSearch = finder.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
      target.relativeSearch = finder.findRequiredViewAsType(source, R.id.relative_search, "field 'relativeSearch'", LinearLayout.class);
      target.relativeSearchLayout = finder.findRequiredViewAsType(source, R.id.relative_search_layout, "field 'relativeSearchLayout'", LinearLayout.class);
      target.buyGiftListview = finder.findRequiredViewAsType(source, R.id.buy_gift_listview, "field 'buyGiftListview'", ListView.class);
      target.addGiftLayout = finder.findRequiredViewAsType(source, R.id.add_gift_layout, "field 'addGiftLayout'", LinearLayout.class);
      // The id is R.id.refresh but the field is materialRefreshLayout, so renaming either side
      // means changing this line too.
      target.materialRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh, "field 'materialRefreshLayout'", MaterialRefreshLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // This guard makes a second unbind fail loudly instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgSearch = null;
      target.relativeSearch = null;
      target.relativeSearchLayout = null;
      target.buyGiftListview = null;
      target.addGiftLayout = null;
      target.materialRefreshLayout = null;

      // Dropping the reference is what arms the guard above for any later call.
      this.target = null;
    }
  }
}
