/*
 * Connects a TaskLookListHolder to the views of its item layout and later disconnects it. bind
 * creates an InnerUnbinder, whose constructor looks up each of the seven ids in the source through
 * Finder and stores the found views into the holder's fields. unbind sets those same fields back
 * to null and drops its reference to the holder. The required lookups throw, naming the field, if
 * an id is missing or the view has the wrong type.
 */
package com.quavotro.assistant.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class TaskLookListHolder$$ViewBinder<T extends TaskLookListHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TaskLookListHolder>
            implements Unbinder {
        /**
         * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.taskLookItemDescTv = finder.findRequiredViewAsType(source, R.id.task_look_item_desc_tv, "field 'taskLookItemDescTv'", TextView.class);
            target.taskLookItemSaleMainTv = finder.findRequiredViewAsType(source, R.id.task_look_item_sale_main_tv, "field 'taskLookItemSaleMainTv'", TextView.class);
            target.taskLookItemSaleDescTv = finder.findRequiredViewAsType(source, R.id.task_look_item_sale_desc_tv, "field 'taskLookItemSaleDescTv'", TextView.class);
            // taskLookItemPerView is looked up as a plain View with no type check, since the
            // adapter only changes its layout params.
            target.taskLookItemPerView = finder.findRequiredView(source, R.id.task_look_item_per_view, "field 'taskLookItemPerView'");
            target.taskLookItemPerTv = finder.findRequiredViewAsType(source, R.id.task_look_item_per_tv, "field 'taskLookItemPerTv'", TextView.class);
            target.taskLookItemPb = finder.findRequiredViewAsType(source, R.id.task_look_item_pb, "field 'taskLookItemPb'", ProgressBar.class);
            target.taskLookItemDoTv = finder.findRequiredViewAsType(source, R.id.task_look_item_do_tv, "field 'taskLookItemDoTv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws here instead of clearing the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.taskLookItemDescTv = null;
            target.taskLookItemSaleMainTv = null;
            target.taskLookItemSaleDescTv = null;
            target.taskLookItemPerView = null;
            target.taskLookItemPerTv = null;
            target.taskLookItemPb = null;
            target.taskLookItemDoTv = null;

            this.target = null;
        }
    }
}
