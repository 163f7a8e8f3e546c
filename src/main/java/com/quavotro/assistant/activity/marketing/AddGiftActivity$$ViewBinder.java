/*
 * Binds twelve view fields of an AddGiftActivity to views looked up by id in a source object, and
 * later clears them. bind makes an InnerUnbinder whose constructor does every lookup at once. That
 * unbinder keeps the target until unbind sets each field and then its own reference to null. A
 * second unbind call therefore finds no target and throws.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.xlistview.XListView;

public class AddGiftActivity$$ViewBinder<T extends AddGiftActivity> implements ViewBinder<T> {
  @SuppressWarnings({"unchecked", "ConstantConditions"})
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call gets its own unbinder, so unbind only clears fields set by that call.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddGiftActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The required lookups come from ButterKnife's Finder: a missing id fails with an exception,
      // and the string names the field in that message.
      target.imgSearch = finder.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
      target.relativeSearch = finder.findRequiredViewAsType(source, R.id.relative_search, "field 'relativeSearch'", RelativeLayout.class);
      target.relativeSearchLayout = finder.findRequiredViewAsType(source, R.id.relative_search_layout, "field 'relativeSearchLayout'", LinearLayout.class);
      target.allGoods = finder.findRequiredViewAsType(source, R.id.all_goods, "field 'allGoods'", TextView.class);
      // The two underline views are looked up without a type, so they are bound as plain View,
      // matching the fields' declared type.
      target.allGoodsLine = finder.findRequiredView(source, R.id.all_goods_line, "field 'allGoodsLine'");
      target.allGoodsLayout = finder.findRequiredViewAsType(source, R.id.all_goods_layout, "field 'allGoodsLayout'", FrameLayout.class);
      target.goodsCategory = finder.findRequiredViewAsType(source, R.id.goods_category, "field 'goodsCategory'", TextView.class);
      target.goodsCategoryLine = finder.findRequiredView(source, R.id.goods_category_line, "field 'goodsCategoryLine'");
      target.goodsCategoryLayout = finder.findRequiredViewAsType(source, R.id.goods_category_layout, "field 'goodsCategoryLayout'", FrameLayout.class);
      target.tab = finder.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.buy_gift_listview, "field 'listView'", XListView.class);
      target.addGiftLayout = finder.findRequiredViewAsType(source, R.id.add_gift_layout, "field 'addGiftLayout'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is null only after an earlier unbind, so this stops the fields from being
      // cleared twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgSearch = null;
      target.relativeSearch = null;
      target.relativeSearchLayout = null;
      target.allGoods = null;
      target.allGoodsLine = null;
      target.allGoodsLayout = null;
      target.goodsCategory = null;
      target.goodsCategoryLine = null;
      target.goodsCategoryLayout = null;
      target.tab = null;
      target.listView = null;
      target.addGiftLayout = null;

      // Clearing the reference last is what makes the guard above fire on a repeated call.
      this.target = null;
    }
  }
}
