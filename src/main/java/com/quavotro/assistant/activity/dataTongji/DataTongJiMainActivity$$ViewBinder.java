/*
 * Binds DataTongJiMainActivity's seven view fields to the views with matching ids, and later
 * clears them again. bind returns an InnerUnbinder whose constructor looks up each view in source
 * through the Finder and casts it to LinearLayout or ConvenientBanner. The returned Unbinder keeps
 * the target until unbind sets every field and its own reference to null.
 */
package com.quavotro.assistant.activity.dataTongji;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.quavotro.assistant.R;

public class DataTongJiMainActivity$$ViewBinder<T extends DataTongJiMainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DataTongJiMainActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup uses findRequiredViewAsType, so a missing id or a wrong view type makes binding
     * fail rather than leave a null field; the quoted text names the field in that failure.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.dataTongjiDd = finder.findRequiredViewAsType(source, R.id.data_tongji_dd, "field 'dataTongjiDd'", LinearLayout.class);
      target.dataTongjiLl = finder.findRequiredViewAsType(source, R.id.data_tongji_ll, "field 'dataTongjiLl'", LinearLayout.class);
      target.dataTongjiHy = finder.findRequiredViewAsType(source, R.id.data_tongji_hy, "field 'dataTongjiHy'", LinearLayout.class);
      target.dataTongjiSp = finder.findRequiredViewAsType(source, R.id.data_tongji_sp, "field 'dataTongjiSp'", LinearLayout.class);
      target.dataTongjiJh = finder.findRequiredViewAsType(source, R.id.data_tongji_jh, "field 'dataTongjiJh'", LinearLayout.class);
      target.dataTongjiXs = finder.findRequiredViewAsType(source, R.id.data_tongji_xs, "field 'dataTongjiXs'", LinearLayout.class);
      target.convenientBannerTj = finder.findRequiredViewAsType(source, R.id.convenientBanner_tj, "field 'convenientBannerTj'", ConvenientBanner.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind sets target to null at its end, so a second call to unbind fails at this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.dataTongjiDd = null;
      target.dataTongjiLl = null;
      target.dataTongjiHy = null;
      target.dataTongjiSp = null;
      target.dataTongjiJh = null;
      target.dataTongjiXs = null;
      target.convenientBannerTj = null;

      this.target = null;
    }
  }
}
