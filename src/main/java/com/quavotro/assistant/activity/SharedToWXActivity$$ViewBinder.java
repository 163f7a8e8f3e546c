/*
 * Binds the six view fields of the share activity by resource id and clears them again later. bind
 * does no lookups itself; it creates an InnerUnbinder whose constructor performs every lookup, and
 * the returned Unbinder is the only handle that can clear them.
 */
package com.quavotro.assistant.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CustomGridView;

public class SharedToWXActivity$$ViewBinder<T extends com.quavotro.assistant.activity.SharedToWXActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavotro.assistant.activity.SharedToWXActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, and the quoted field name is passed so a missing or wrongly
      // typed view can be reported by name; the activity fields are package-private so this
      // same-package class can assign them directly.
      target.gridView = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", CustomGridView.class);
      target.editGoodDescribe = finder.findRequiredViewAsType(source, R.id.edit_good_describe, "field 'editGoodDescribe'", EditText.class);
      target.imgGood = finder.findRequiredViewAsType(source, R.id.img_good, "field 'imgGood'", ImageView.class);
      target.textGoodsName = finder.findRequiredViewAsType(source, R.id.text_goods_name, "field 'textGoodsName'", TextView.class);
      target.textGoodsPrice = finder.findRequiredViewAsType(source, R.id.text_goods_price, "field 'textGoodsPrice'", TextView.class);
      target.lineChooseInGoods = finder.findRequiredViewAsType(source, R.id.line_choose_inGoods, "field 'lineChooseInGoods'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.gridView = null;
      target.editGoodDescribe = null;
      target.imgGood = null;
      target.textGoodsName = null;
      target.textGoodsPrice = null;
      target.lineChooseInGoods = null;

      this.target = null;
    }
  }
}
