/*
 * Binds nine view fields of a MarketingActivity to the views found by id in a source object, and
 * later clears them. bind does no lookups of its own and hands everything to InnerUnbinder. Its
 * constructor looks up each view and stores it on the target. Its unbind sets those same fields
 * back to null. So the fields are filled when bind is called, and unbind may follow once.
 */
package com.quavotro.assistant.fragment.home;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.quavotro.assistant.R;

public class MarketingActivity$$ViewBinder<T extends MarketingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The returned Unbinder keeps the target, so the caller must hold on to it to release the
        // views later.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MarketingActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType needs the id to be present in source and the view to be of
            // the given class. Otherwise it throws, and the quoted field name labels the failure
            // message.
            target.convenientBannerHomepage = finder.findRequiredViewAsType(source, R.id.convenientBanner_homepage, "field 'convenientBannerHomepage'", ConvenientBanner.class);
            target.yingxiaoDjqLl = finder.findRequiredViewAsType(source, R.id.yingxiao_djq_ll, "field 'yingxiaoDjqLl'", LinearLayout.class);
            target.yingxiaoXszkLl = finder.findRequiredViewAsType(source, R.id.yingxiao_xszk_ll, "field 'yingxiaoXszkLl'", LinearLayout.class);
            target.yingxiaoMbyLl = finder.findRequiredViewAsType(source, R.id.yingxiao_mby_ll, "field 'yingxiaoMbyLl'", LinearLayout.class);
            target.yingxiaoDlyjLl = finder.findRequiredViewAsType(source, R.id.yingxiao_dlyj_ll, "field 'yingxiaoDlyjLl'", LinearLayout.class);
            target.yingxiaoMzdpLl = finder.findRequiredViewAsType(source, R.id.yingxiao_mzdp_ll, "field 'yingxiaoMzdpLl'", LinearLayout.class);
            target.yingxiaoDphbLl = finder.findRequiredViewAsType(source, R.id.yingxiao_dphb_ll, "field 'yingxiaoDphbLl'", LinearLayout.class);
            target.yingxiaoThsmLl = finder.findRequiredViewAsType(source, R.id.yingxiao_thsm_ll, "field 'yingxiaoThsmLl'", LinearLayout.class);
            target.yingxiaoGdwfLl = finder.findRequiredViewAsType(source, R.id.yingxiao_gdwf_ll, "field 'yingxiaoGdwfLl'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each binding can be cleared
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.convenientBannerHomepage = null;
            target.yingxiaoDjqLl = null;
            target.yingxiaoXszkLl = null;
            target.yingxiaoMbyLl = null;
            target.yingxiaoDlyjLl = null;
            target.yingxiaoMzdpLl = null;
            target.yingxiaoDphbLl = null;
            target.yingxiaoThsmLl = null;
            target.yingxiaoGdwfLl = null;

            // Dropping the reference marks this unbinder as used and lets the target be collected.
            this.target = null;
        }
    }
}
