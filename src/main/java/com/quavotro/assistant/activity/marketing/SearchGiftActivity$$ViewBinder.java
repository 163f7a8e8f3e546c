/*
 * Binds six view fields of SearchGiftActivity from a source object and clears them again. bind
 * returns an InnerUnbinder whose constructor finds each view by id, checks its type and stores it
 * in the matching field of the target. The same unbinder later nulls those fields and drops its
 * own reference to the target, so unbind can run only once.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.xlistview.XListView;

public class SearchGiftActivity$$ViewBinder<T extends SearchGiftActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchGiftActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field names go into the finder's error message when a view is missing or has
      // the wrong type.
      target.imgSearch = finder.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
      target.searchEd = finder.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
      target.searchDelete = finder.findRequiredViewAsType(source, R.id.search_delete, "field 'searchDelete'", ImageView.class);
      target.searchRl = finder.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
      target.relativeSearchLayout = finder.findRequiredViewAsType(source, R.id.relative_search_layout, "field 'relativeSearchLayout'", LinearLayout.class);
      target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", XListView.class);
    }

    @Override
    public void unbind() {
      // A null target means unbind has already run, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgSearch = null;
      target.searchEd = null;
      target.searchDelete = null;
      target.searchRl = null;
      target.relativeSearchLayout = null;
      target.listview = null;

      // Clearing this reference is what makes a later unbind call throw.
      target = null;
    }
  }
}
