/*
 * Fills the view fields of an OrderFragmentRecycleHolder from its item view, and clears them again
 * later. bind hands the work to an InnerUnbinder. Its constructor looks up all nine views by
 * resource id and stores each one in the matching holder field. The returned Unbinder undoes this,
 * and it may be used only once, because unbind nulls the fields and then forgets the target.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class OrderFragmentRecycleHolder$$ViewBinder<T extends OrderFragmentRecycleHolder> implements ViewBinder<T> {
  /**
   * ButterKnife calls this with the holder as target and its item view as source. Every lookup
   * runs at once, inside the InnerUnbinder constructor.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderFragmentRecycleHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails at bind time if the id is absent or the view is not a
      // TextView. The quoted text names the field in that error.
      target.orderItemSnTv = finder.findRequiredViewAsType(source, R.id.order_item_sn_tv, "field 'orderItemSnTv'", TextView.class);
      target.orderItemTypeTv = finder.findRequiredViewAsType(source, R.id.order_item_type_tv, "field 'orderItemTypeTv'", TextView.class);
      target.orderItemSjNameTv = finder.findRequiredViewAsType(source, R.id.order_item_sj_name_tv, "field 'orderItemSjNameTv'", TextView.class);
      target.orderItemCjTimeTv = finder.findRequiredViewAsType(source, R.id.order_item_cj_time_tv, "field 'orderItemCjTimeTv'", TextView.class);
      target.orderItemMoneyTv = finder.findRequiredViewAsType(source, R.id.order_item_money_tv, "field 'orderItemMoneyTv'", TextView.class);
      target.orderItemYfTv = finder.findRequiredViewAsType(source, R.id.order_item_yf_tv, "field 'orderItemYfTv'", TextView.class);
      // The nested RecyclerView is looked up the same way as the text views, so it must also exist
      // in the row layout.
      target.list = finder.findRequiredViewAsType(source, R.id.img_list, "field 'list'", RecyclerView.class);
      target.orderItemIntentLl = finder.findRequiredViewAsType(source, R.id.order_item_intent_ll, "field 'orderItemIntentLl'", LinearLayout.class);
      target.orderItemSizeTv = finder.findRequiredViewAsType(source, R.id.order_item_size_tv, "field 'orderItemSizeTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws, instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderItemSnTv = null;
      target.orderItemTypeTv = null;
      target.orderItemSjNameTv = null;
      target.orderItemCjTimeTv = null;
      target.orderItemMoneyTv = null;
      target.orderItemYfTv = null;
      target.list = null;
      target.orderItemIntentLl = null;
      target.orderItemSizeTv = null;

      // The target is dropped last, which is what the null check above treats as "already
      // cleared".
      this.target = null;
    }
  }
}
