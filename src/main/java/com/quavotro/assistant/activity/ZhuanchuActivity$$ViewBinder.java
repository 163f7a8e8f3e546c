/*
 * Binds the view fields of ZhuanchuActivity to views found by layout id, and clears them again
 * later. bind hands all lookup work to an InnerUnbinder. Its constructor fills all 18 fields in
 * one pass, and its unbind sets the same 18 fields back to null. The two field lists must
 * therefore stay in step with the activity's @BindView fields.
 */
package com.quavotro.assistant.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

/**
 * Typed on T, so a subclass of ZhuanchuActivity is bound through the same lookups and field
 * assignments.
 */
public class ZhuanchuActivity$$ViewBinder<T extends ZhuanchuActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups run eagerly in the constructor, so a missing view fails at bind time rather
        // than at first use. The returned Unbinder is the only handle for clearing the fields
        // afterwards.
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ZhuanchuActivity> implements Unbinder {
        protected T target;

        /**
         * Each required lookup throws when the id is absent from source or the view has another
         * type. The quoted field name goes into that error, so the layout must contain every id
         * listed here.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
            target.tvCz = finder.findRequiredViewAsType(source, R.id.tv_cz, "field 'tvCz'", TextView.class);
            target.tvZc = finder.findRequiredViewAsType(source, R.id.tv_zc, "field 'tvZc'", TextView.class);
            target.llYh = finder.findRequiredViewAsType(source, R.id.ll_yh, "field 'llYh'", LinearLayout.class);
            target.tvSxf = finder.findRequiredViewAsType(source, R.id.tv_sxf, "field 'tvSxf'", TextView.class);
            target.tvSjdz = finder.findRequiredViewAsType(source, R.id.tv_sjdz, "field 'tvSjdz'", TextView.class);
            target.llZcyhk = finder.findRequiredViewAsType(source, R.id.ll_zcyhk, "field 'llZcyhk'", LinearLayout.class);
            target.llWx = finder.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
            target.tvWxsxf = finder.findRequiredViewAsType(source, R.id.tv_wxsxf, "field 'tvWxsxf'", TextView.class);
            target.tvWxsjdz = finder.findRequiredViewAsType(source, R.id.tv_wxsjdz, "field 'tvWxsjdz'", TextView.class);
            target.llZcwx = finder.findRequiredViewAsType(source, R.id.ll_zcwx, "field 'llZcwx'", LinearLayout.class);
            // viewYhk and viewWx are declared as plain View, so the untyped lookup is used and no
            // cast is needed.
            target.viewYhk = finder.findRequiredView(source, R.id.view_yhk, "field 'viewYhk'");
            target.viewWx = finder.findRequiredView(source, R.id.view_wx, "field 'viewWx'");
            target.tvYhkCommit = finder.findRequiredViewAsType(source, R.id.tv_yhk_commit, "field 'tvYhkCommit'", TextView.class);
            target.tvWxCommit = finder.findRequiredViewAsType(source, R.id.tv_wx_commit, "field 'tvWxCommit'", TextView.class);
            target.etYhk = finder.findRequiredViewAsType(source, R.id.et_yhk, "field 'etYhk'", EditText.class);
            target.etWx = finder.findRequiredViewAsType(source, R.id.et_wx, "field 'etWx'", EditText.class);
            target.tvBank = finder.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target doubles as the bound flag: a second unbind call finds it null and throws
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.imgBack = null;
            target.tvCz = null;
            target.tvZc = null;
            target.llYh = null;
            target.tvSxf = null;
            target.tvSjdz = null;
            target.llZcyhk = null;
            target.llWx = null;
            target.tvWxsxf = null;
            target.tvWxsjdz = null;
            target.llZcwx = null;
            target.viewYhk = null;
            target.viewWx = null;
            target.tvYhkCommit = null;
            target.tvWxCommit = null;
            target.etYhk = null;
            target.etWx = null;
            target.tvBank = null;

            // Dropping the reference lets the activity be collected and marks these bindings as
            // cleared for the check above.
            this.target = null;
        }
    }
}
