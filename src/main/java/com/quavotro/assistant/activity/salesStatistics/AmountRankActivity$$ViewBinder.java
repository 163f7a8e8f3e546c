/*
 * Looks up the four views AmountRankActivity uses, including the tip text, and stores them in its
 * fields. bind passes the work to InnerUnbinder, whose constructor performs the lookups and keeps
 * the activity so that unbind can null each field later.
 */
package com.quavotro.assistant.activity.salesStatistics;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.quavotro.assistant.R;
import com.quavotro.assistant.weight.ClearEditText;

public class AmountRankActivity$$ViewBinder<T extends AmountRankActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AmountRankActivity> implements Unbinder {
    /**
     * Set at bind and nulled by unbind, which uses null to detect that the bindings are already
     * cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at bind time when its id is missing from source or the view has another
      // type; the quoted text names the field in that error.
      target.lvRank = finder.findRequiredViewAsType(source, R.id.lv_rank, "field 'lvRank'", ListView.class);
      target.mrlRefresh = finder.findRequiredViewAsType(source, R.id.mrl_refresh, "field 'mrlRefresh'", MaterialRefreshLayout.class);
      target.filterEdit = finder.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", ClearEditText.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice throws here, because the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvRank = null;
      target.mrlRefresh = null;
      target.filterEdit = null;
      target.tvTip = null;

      this.target = null;
    }
  }
}
