/*
 * Binds the search screen's fields in SearchDiscountActivity to views found by id, and clears them
 * again. bind creates an InnerUnbinder whose constructor does all lookups. Its unbind method nulls
 * the same seven fields and then forgets the target.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.xlistview.XListView;

public class SearchDiscountActivity$$ViewBinder<T extends SearchDiscountActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The caller keeps the returned Unbinder to release the views later. Binding happens at
        // once, inside the constructor.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SearchDiscountActivity> implements Unbinder {
        protected T target;

        /**
         * Each call requires the view to exist and to match the given class. A missing id or a
         * wrong type fails, naming the quoted field, and any fields already set stay on the
         * target.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.imgSearch = finder.findRequiredViewAsType(source, R.id.img_search, "field \'imgSearch\'", ImageView.class);
            target.searchEd = finder.findRequiredViewAsType(source, R.id.search_ed, "field \'searchEd\'", EditText.class);
            target.searchDelete = finder.findRequiredViewAsType(source, R.id.search_delete, "field \'searchDelete\'", ImageView.class);
            target.searchRl = finder.findRequiredViewAsType(source, R.id.search_rl, "field \'searchRl\'", RelativeLayout.class);
            target.relativeSearchLayout = finder.findRequiredViewAsType(source, R.id.relative_search_layout, "field \'relativeSearchLayout\'", LinearLayout.class);
            target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field \'listview\'", XListView.class);
            target.activitySearchDiscount = finder.findRequiredViewAsType(source, R.id.activity_search_discount, "field \'activitySearchDiscount\'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target shows the bindings were cleared before, so calling unbind twice is
            // reported instead of ignored.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            // Clears exactly the fields the constructor filled, so no view reference outlives
            // unbinding.
            target.imgSearch = null;
            target.searchEd = null;
            target.searchDelete = null;
            target.searchRl = null;
            target.relativeSearchLayout = null;
            target.listview = null;
            target.activitySearchDiscount = null;

            // Setting target to null arms the check above for any later unbind call.
            this.target = null;
        }
    }
}
