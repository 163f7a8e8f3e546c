/*
 * Binds four views of VipSearchActivity into its fields, sends clicks on the vip_search view to
 * its onViewClicked, and undoes all of it on unbind. bind creates an InnerUnbinder whose
 * constructor does the lookups. The returned Unbinder is meant to be unbound once, before the
 * activity's views go away.
 */
package com.quavotro.assistant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class VipSearchActivity$$ViewBinder<T extends VipSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VipSearchActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the click listener from the same view.
     */
    private View vipSearchView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
      target.llNon = finder.findRequiredViewAsType(source, R.id.ll_non, "field 'llNon'", RelativeLayout.class);
      // One lookup serves both as the tv_search field and as the source of the click.
      view = finder.findRequiredView(source, R.id.vip_search, "field 'tv_search' and method 'onViewClicked'");
      target.tv_search = (TextView) finder.castView(view, R.id.vip_search, "field 'tv_search'");
      vipSearchView = view;
      // The debouncing listener drops clicks that come too soon after an earlier one, so a single
      // tap does not run the search twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind, target is null, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.search = null;
      target.listView = null;
      target.llNon = null;
      target.tv_search = null;

      vipSearchView.setOnClickListener(null);
      vipSearchView = null;

      this.target = null;
    }
  }
}
