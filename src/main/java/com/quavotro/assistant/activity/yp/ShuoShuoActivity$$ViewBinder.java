/*
 * Binds ShuoShuoActivity's views and click handler: bind creates an InnerUnbinder, whose
 * constructor looks up each view in source, stores it in the target's fields, and attaches
 * debounced listeners that send clicks on the edit, share and finish views to onViewClicked. The
 * unbinder keeps the target and the three clickable views, so unbind can null the target's fields,
 * detach the listeners and drop its own references. Every lookup uses findRequiredView, so a
 * layout without one of these ids fails at bind time.
 */
package com.quavotro.assistant.activity.yp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;

public class ShuoShuoActivity$$ViewBinder<T extends ShuoShuoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call gets its own unbinder, holding its own references to the clickable views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShuoShuoActivity> implements Unbinder {
    protected T target;

    /**
     * These keep the clickable views so unbind can remove their listeners; ib_finish has no target
     * field, so this is its only reference.
     */
    private View view2131755938;

    private View view2131755939;

    private View view2131755321;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTopname = finder.findRequiredViewAsType(source, R.id.tv_topname, "field 'tvTopname'", TextView.class);
      target.ivIsmember = finder.findRequiredViewAsType(source, R.id.iv_ismember, "field 'ivIsmember'", ImageView.class);
      target.tvDengji = finder.findRequiredViewAsType(source, R.id.tv_dengji, "field 'tvDengji'", TextView.class);
      target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
      target.tvAttend = finder.findRequiredViewAsType(source, R.id.tv_attend, "field 'tvAttend'", TextView.class);
      target.tvFensi = finder.findRequiredViewAsType(source, R.id.tv_fensi, "field 'tvFensi'", TextView.class);
      target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
      target.mrlRefresh = finder.findRequiredViewAsType(source, R.id.mrl_refresh, "field 'mrlRefresh'", MaterialRefreshLayout.class);
      target.imNotview = finder.findRequiredViewAsType(source, R.id.im_notview, "field 'imNotview'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // One lookup serves both the field and the listener; castView turns the plain View into the
      // field's declared type.
      view = finder.findRequiredView(source, R.id.iv_bianji, "field 'ivBianji' and method 'onViewClicked'");
      target.ivBianji = finder.castView(view, R.id.iv_bianji, "field 'ivBianji'");
      view2131755938 = view;
      // DebouncingOnClickListener drops rapid repeat clicks, and all three listeners call the same
      // onViewClicked, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
      target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
      view2131755939 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // ib_finish is bound for its click only, so no target field is set.
      view = finder.findRequiredView(source, R.id.ib_finish, "method 'onViewClicked'");
      view2131755321 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTopname = null;
      target.ivIsmember = null;
      target.tvDengji = null;
      target.ivHeader = null;
      target.tvAttend = null;
      target.tvFensi = null;
      target.listview = null;
      target.mrlRefresh = null;
      target.imNotview = null;
      target.tvTitle = null;
      target.ivBianji = null;
      target.ivShare = null;

      // Clearing the listeners stops the views from holding the anonymous listeners, which capture
      // target.
      view2131755938.setOnClickListener(null);
      view2131755938 = null;
      view2131755939.setOnClickListener(null);
      view2131755939 = null;
      view2131755321.setOnClickListener(null);
      view2131755321 = null;

      this.target = null;
    }
  }
}
