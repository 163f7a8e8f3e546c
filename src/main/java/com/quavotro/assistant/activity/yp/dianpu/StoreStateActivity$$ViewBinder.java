/*
 * Binds the view fields of StoreStateActivity to views found through a Finder, and later clears
 * them. The InnerUnbinder constructor looks up each required view by resource id and writes it
 * into the activity's package-visible fields. It also sends clicks on the store-state view to
 * target.onViewClicked. unbind() nulls every field, detaches that listener and drops the target,
 * so the instance cannot be unbound twice.
 */
package com.quavotro.assistant.activity.yp.dianpu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;
import com.youth.banner.Banner;

public class StoreStateActivity$$ViewBinder<T extends StoreStateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens inside the InnerUnbinder constructor. The caller must keep the returned
    // Unbinder to undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StoreStateActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener after the target's own field has been
     * nulled.
     */
    private View viewTvStoreState;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted description names the field in the error ButterKnife raises when the id is
      // missing or the view has the wrong type.
      target.banner = finder.findRequiredViewAsType(source, R.id.im_store_imagebg, "field 'banner'", Banner.class);
      target.tvStoreName = finder.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
      target.imStoreHeadimage = finder.findRequiredViewAsType(source, R.id.im_store_headimage, "field 'imStoreHeadimage'", CircleImageView.class);
      target.tvStoreMember = finder.findRequiredViewAsType(source, R.id.tv_store_member, "field 'tvStoreMember'", TextView.class);
      target.tvStoreHehuoren = finder.findRequiredViewAsType(source, R.id.tv_store_hehuoren, "field 'tvStoreHehuoren'", TextView.class);
      // The view is fetched once as a plain View because it serves both the field cast and the
      // click listener.
      view = finder.findRequiredView(source, R.id.tv_store_state, "field 'tvStoreState' and method 'onViewClicked'");
      target.tvStoreState = finder.castView(view, R.id.tv_store_state, "field 'tvStoreState'");
      viewTvStoreState = view;
      // The debouncing listener ignores a second click that arrives before its reset runs, so a
      // fast double tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
      target.tvStoreCode = finder.findRequiredViewAsType(source, R.id.tv_store_code, "field 'tvStoreCode'", TextView.class);
      target.tvStoreCopy = finder.findRequiredViewAsType(source, R.id.tv_store_copy, "field 'tvStoreCopy'", TextView.class);
      target.tvDianpu1 = finder.findRequiredViewAsType(source, R.id.tv_dianpu1, "field 'tvDianpu1'", TextView.class);
      target.tvDianpu2 = finder.findRequiredViewAsType(source, R.id.tv_dianpu2, "field 'tvDianpu2'", TextView.class);
      target.tvDianpu3 = finder.findRequiredViewAsType(source, R.id.tv_dianpu3, "field 'tvDianpu3'", TextView.class);
      target.tvDianpu4 = finder.findRequiredViewAsType(source, R.id.tv_dianpu4, "field 'tvDianpu4'", TextView.class);
      target.tvDianpu5 = finder.findRequiredViewAsType(source, R.id.tv_dianpu5, "field 'tvDianpu5'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails immediately.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.banner = null;
      target.tvStoreName = null;
      target.imStoreHeadimage = null;
      target.tvStoreMember = null;
      target.tvStoreHehuoren = null;
      target.tvStoreState = null;
      target.tvStoreCode = null;
      target.tvStoreCopy = null;
      target.tvDianpu1 = null;
      target.tvDianpu2 = null;
      target.tvDianpu3 = null;
      target.tvDianpu4 = null;
      target.tvDianpu5 = null;

      // Removing the listener drops the anonymous class's hidden reference to the activity.
      viewTvStoreState.setOnClickListener(null);
      viewTvStoreState = null;

      this.target = null;
    }
  }
}
