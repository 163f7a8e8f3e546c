/*
 * Binds the six views OrderSearchActivity uses to their layout ids when bind is called, and
 * returns an Unbinder that later sets those same fields back to null. All lookups run inside the
 * InnerUnbinder constructor, so every field is set before bind returns. Each binding allows only
 * one unbind call, because a second call finds the held target already null and throws.
 */
package com.quavotro.assistant.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;

public class OrderSearchActivity$$ViewBinder<T extends com.quavotro.assistant.activity.OrderSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target for as long as the binding lasts, so that unbind can clear the same object
   * that was filled.
   */
  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.OrderSearchActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails with ButterKnife's error if the id is missing or the view is not of the
      // given class, and the quoted field text names the field in that message.
      target.imgSearch = finder.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
      target.searchEd = finder.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
      target.searchDelete = finder.findRequiredViewAsType(source, R.id.search_delete, "field 'searchDelete'", ImageView.class);
      target.searchRl = finder.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
      target.relativeSearchLayout = finder.findRequiredViewAsType(source, R.id.relative_search_layout, "field 'relativeSearchLayout'", LinearLayout.class);
      target.searchList = finder.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgSearch = null;
      target.searchEd = null;
      target.searchDelete = null;
      target.searchRl = null;
      target.relativeSearchLayout = null;
      target.searchList = null;

      // Dropping the target last is what makes a repeated unbind throw instead of clearing the
      // fields again.
      this.target = null;
    }
  }
}
