/*
 * Wires JiaHaoFragment's view fields and click handler to an inflated layout. bind returns an
 * InnerUnbinder whose constructor looks up each required view by resource id in the source and
 * assigns it to the target, and unbind later clears those same fields. Two views, tv_dengji and
 * iv_header, also get debounced click listeners that forward to the fragment's onViewClicked, and
 * the unbinder keeps references to them so the listeners can be detached.
 */
package com.quavotro.assistant.fragment.home;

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

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
public class JiaHaoFragment$$ViewBinder<T extends JiaHaoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All binding happens in the InnerUnbinder constructor, so the returned object is the only
    // handle the caller needs to undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JiaHaoFragment> implements Unbinder {
    /**
     * Holds the fragment between bind and unbind; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener set on the tv_dengji view.
     */
    private View view2131755943;

    /**
     * Kept so unbind can remove the click listener set on the iv_header view.
     */
    private View view2131755944;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails if the id is missing from the layout or the view has another type,
      // and the quoted description names the field in that error.
      target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
      target.materialRefreshLayout = finder.findRequiredViewAsType(source, R.id.mrl_refresh, "field 'materialRefreshLayout'", MaterialRefreshLayout.class);
      target.tvTopname = finder.findRequiredViewAsType(source, R.id.tv_topname, "field 'tvTopname'", TextView.class);
      target.ivIsmember = finder.findRequiredViewAsType(source, R.id.iv_ismember, "field 'ivIsmember'", ImageView.class);
      // One lookup serves both the field and the listener, which is why the description names
      // both.
      view = finder.findRequiredView(source, R.id.tv_dengji, "field 'tvDengji' and method 'onViewClicked'");
      target.tvDengji = finder.castView(view, R.id.tv_dengji, "field 'tvDengji'");
      view2131755943 = view;
      // The debouncing listener ignores a click that arrives before the previous one has been
      // handled, so a quick double tap starts only one screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
      target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
      view2131755944 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvAttend = finder.findRequiredViewAsType(source, R.id.tv_attend, "field 'tvAttend'", TextView.class);
      target.tvFensi = finder.findRequiredViewAsType(source, R.id.tv_fensi, "field 'tvFensi'", TextView.class);
      target.imNotview = finder.findRequiredViewAsType(source, R.id.im_notview, "field 'imNotview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listview = null;
      target.materialRefreshLayout = null;
      target.tvTopname = null;
      target.ivIsmember = null;
      target.tvDengji = null;
      target.ivHeader = null;
      target.tvAttend = null;
      target.tvFensi = null;
      target.imNotview = null;

      // Detaching the listeners means the views no longer hold the anonymous listeners, which
      // reference target, after unbind.
      view2131755943.setOnClickListener(null);
      view2131755943 = null;
      view2131755944.setOnClickListener(null);
      view2131755944 = null;

      this.target = null;
    }
  }
}
