/*
 * Fills the view fields of a BuyGiftActivity from its layout and clears them again. bind creates
 * an InnerUnbinder, whose constructor looks up each view by id in the given source and stores it
 * on the target, with a type check where a class is given. The returned Unbinder later sets the
 * same nine fields back to null and drops its reference to the target, so it works only once.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.xlistview.XListView;

public class BuyGiftActivity$$ViewBinder<T extends BuyGiftActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BuyGiftActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is a required one, so a layout missing one of these ids makes binding fail here
     * instead of leaving a null field. The description string names the field for that failure
     * message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.activityGoods = finder.findRequiredViewAsType(source, R.id.activity_goods, "field 'activityGoods'", TextView.class);
      target.activityGoodsLine = finder.findRequiredView(source, R.id.activity_goods_line, "field 'activityGoodsLine'");
      target.activityGoodsLayout = finder.findRequiredViewAsType(source, R.id.activity_goods_layout, "field 'activityGoodsLayout'", FrameLayout.class);
      target.giftManager = finder.findRequiredViewAsType(source, R.id.gift_manager, "field 'giftManager'", TextView.class);
      target.giftManagerLine = finder.findRequiredView(source, R.id.gift_manager_line, "field 'giftManagerLine'");
      target.giftManagerLayout = finder.findRequiredViewAsType(source, R.id.gift_manager_layout, "field 'giftManagerLayout'", FrameLayout.class);
      target.tab = finder.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
      target.buyListView = finder.findRequiredViewAsType(source, R.id.buy_listview, "field 'buyListView'", XListView.class);
      target.giftListView = finder.findRequiredViewAsType(source, R.id.gift_listview, "field 'giftListView'", XListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the "still bound" flag: after the first unbind it is null, so a second
      // call throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.activityGoods = null;
      target.activityGoodsLine = null;
      target.activityGoodsLayout = null;
      target.giftManager = null;
      target.giftManagerLine = null;
      target.giftManagerLayout = null;
      target.tab = null;
      target.buyListView = null;
      target.giftListView = null;

      this.target = null;
    }
  }
}
