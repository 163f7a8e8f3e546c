/*
 * Fills the fragment's annotated view fields from its inflated layout and clears them again. bind
 * creates an InnerUnbinder, and that constructor does all seven lookups. unbind nulls the same
 * seven fields and drops the target reference, so calling unbind a second time throws.
 */
package com.quavotro.assistant.fragment.AIWifiF;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;

public class WifiIntelligentFragment$$ViewBinder<T extends WifiIntelligentFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WifiIntelligentFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws, naming the quoted field, if the id is absent from the source.
      // The three line fields are plain View, so no cast check is done on them.
      target.wifiIntellXrecy = finder.findRequiredViewAsType(source, R.id.wifi_intell_xrecy, "field 'wifiIntellXrecy'", XRecyclerView.class);
      target.wifiIntellYestLine = finder.findRequiredView(source, R.id.wifi_intell_yest_line, "field 'wifiIntellYestLine'");
      target.wifiIntellYestLl = finder.findRequiredViewAsType(source, R.id.wifi_intell_yest_ll, "field 'wifiIntellYestLl'", LinearLayout.class);
      target.wifiIntellSevenLine = finder.findRequiredView(source, R.id.wifi_intell_seven_line, "field 'wifiIntellSevenLine'");
      target.wifiIntellSevenLl = finder.findRequiredViewAsType(source, R.id.wifi_intell_seven_ll, "field 'wifiIntellSevenLl'", LinearLayout.class);
      target.wifiIntellThirtyLine = finder.findRequiredView(source, R.id.wifi_intell_thirty_line, "field 'wifiIntellThirtyLine'");
      target.wifiIntellThirtyLl = finder.findRequiredViewAsType(source, R.id.wifi_intell_thirty_ll, "field 'wifiIntellThirtyLl'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is nulled at the end of the first unbind, so a repeated call reaches this check
      // and fails.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.wifiIntellXrecy = null;
      target.wifiIntellYestLine = null;
      target.wifiIntellYestLl = null;
      target.wifiIntellSevenLine = null;
      target.wifiIntellSevenLl = null;
      target.wifiIntellThirtyLine = null;
      target.wifiIntellThirtyLl = null;

      this.target = null;
    }
  }
}
