/*
 * Connects a WifiIntelligentXHolder to its row views through ButterKnife. bind returns an
 * InnerUnbinder whose constructor looks up the five row views by id and assigns them to the
 * holder's fields. unbind sets those fields back to null. findRequiredViewAsType fails if a view
 * is missing or has the wrong type, and names the field in its message.
 */
package com.quavotro.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;

public class WifiIntelligentXHolder$$ViewBinder<T extends WifiIntelligentXHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WifiIntelligentXHolder> implements Unbinder {
    /**
     * Kept until unbind runs; null means the bindings are already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.wifiIntelligentItemHeadimg = finder.findRequiredViewAsType(source, R.id.wifi_intelligent_item_headimg, "field 'wifiIntelligentItemHeadimg'", CircleImageView.class);
      target.wifiIntelligentItemName = finder.findRequiredViewAsType(source, R.id.wifi_intelligent_item_name, "field 'wifiIntelligentItemName'", TextView.class);
      target.wifiIntelligentItemLevelImg = finder.findRequiredViewAsType(source, R.id.wifi_intelligent_item_level_img, "field 'wifiIntelligentItemLevelImg'", ImageView.class);
      target.wifiIntelligentItemDdcsTv = finder.findRequiredViewAsType(source, R.id.wifi_intelligent_item_ddcs_tv, "field 'wifiIntelligentItemDdcsTv'", TextView.class);
      target.wifiIntelligentItemGmjlTv = finder.findRequiredViewAsType(source, R.id.wifi_intelligent_item_gmjl_tv, "field 'wifiIntelligentItemGmjlTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call to unbind throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.wifiIntelligentItemHeadimg = null;
      target.wifiIntelligentItemName = null;
      target.wifiIntelligentItemLevelImg = null;
      target.wifiIntelligentItemDdcsTv = null;
      target.wifiIntelligentItemGmjlTv = null;

      // Dropping the reference lets the holder be released and marks the binder as cleared.
      this.target = null;
    }
  }
}
