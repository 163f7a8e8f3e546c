/*
 * Connects VipFragmentChildActivity to its layout: bind looks up four views by id and stores them
 * in the activity's fields, and unbind later sets those same fields back to null.
 */
package com.quavotro.assistant.activity.vip;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

/**
 * The binding library calls this with the target activity, and all of the work happens in the
 * InnerUnbinder it builds.
 */
public class VipFragmentChildActivity$$ViewBinder<T extends VipFragmentChildActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VipFragmentChildActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required and typed, so a missing view or a view of another class
            // fails here, and the quoted field name describes the failure.
            target.saeach = finder.findRequiredViewAsType(source, R.id.sv_goodsaeach, "field 'saeach'", EditText.class);
            target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
            target.imNotview = finder.findRequiredViewAsType(source, R.id.im_notview, "field 'imNotview'", ImageView.class);
            target.llAll = finder.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call finds target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.saeach = null;
            target.listview = null;
            target.imNotview = null;
            target.llAll = null;

            this.target = null;
        }
    }
}
