/*
 * Binds six views of the share-product screen into the activity's fields and clears them again on
 * unbind. bind creates an InnerUnbinder whose constructor does every lookup, so the fields are
 * already set when bind returns. unbind nulls the same six fields and then drops its own target
 * reference.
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

public class SharedToWXActivity2$$ViewBinder<T extends SharedToWXActivity2> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SharedToWXActivity2> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: Butter Knife fails with an error naming the quoted field if the
      // id is missing or the view is of another type.
      target.gridView = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", CustomGridView.class);
      target.editGoodDescribe = finder.findRequiredViewAsType(source, R.id.edit_good_describe, "field 'editGoodDescribe'", EditText.class);
      target.imgGood = finder.findRequiredViewAsType(source, R.id.img_good, "field 'imgGood'", ImageView.class);
      target.textGoodsName = finder.findRequiredViewAsType(source, R.id.text_goods_name, "field 'textGoodsName'", TextView.class);
      target.textGoodsPrice = finder.findRequiredViewAsType(source, R.id.text_goods_price, "field 'textGoodsPrice'", TextView.class);
      target.lineChooseInGoods = finder.findRequiredViewAsType(source, R.id.line_choose_inGoods, "field 'lineChooseInGoods'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second call on the same binder throws here
      // instead of nulling the fields again.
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
