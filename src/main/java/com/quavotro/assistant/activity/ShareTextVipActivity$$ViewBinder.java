/*
 * Connects a ShareTextVipActivity to its layout. bind returns an InnerUnbinder whose constructor
 * looks up five required views by id and stores them in the activity's fields. It also attaches a
 * debounced click listener on vip_search that calls onViewClicked. unbind reverses all of this, so
 * each binding can be released once.
 */
package com.quavotro.assistant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class ShareTextVipActivity$$ViewBinder<T extends ShareTextVipActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All binding work runs in the InnerUnbinder constructor, so the returned object both
        // holds the references and is the handle used to release them.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ShareTextVipActivity> implements Unbinder {
        protected T target;
        /**
         * Kept so that unbind can detach the listener from the same view it was attached to.
         */
        private View view2131755889;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.tvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", LinearLayout.class);
            target.tvChoose = finder.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
            target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
            target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
            target.imNotview = finder.findRequiredViewAsType(source, R.id.im_notview, "field 'imNotview'", ImageView.class);
            view2131755889 = finder.findRequiredView(source, R.id.vip_search, "method 'onViewClicked'");
            // A DebouncingOnClickListener ignores a second tap that arrives before the first has
            // been handled, so a fast double tap runs the search only once.
            view2131755889.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Clearing target at the end means a second unbind call finds null here and throws
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvFinish = null;
            target.tvChoose = null;
            target.tvConfirm = null;
            target.search = null;
            target.imNotview = null;

            view2131755889.setOnClickListener(null);
            view2131755889 = null;

            this.target = null;
        }
    }
}
