/*
 * Binds the new-task form. bind creates InnerUnbinder, whose constructor finds nine views in the
 * source by id, checks each against its expected class, and writes them into the activity's
 * package-visible fields. unbind sets every one of those fields back to null and forgets the
 * target, after which the activity must not touch them.
 */
package com.quavotro.assistant.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class TaskNewTaskActivity$$ViewBinder<T extends TaskNewTaskActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }
    protected static class InnerUnbinder<T extends TaskNewTaskActivity> implements Unbinder {

        /**
         * Non-null from construction until unbind. Null means the bindings were already cleared.
         */
        protected T target;

        protected InnerUnbinder(T target , Finder finder , Object source){
            this.target = target;
            // findRequiredViewAsType requires the id to exist and casts the view to the given
            // class. It fails with the quoted field name when the view is absent or of another
            // type, so layout mismatches surface during bind.
            target.newTaskJineEd = finder.findRequiredViewAsType(source , R.id.new_task_jine_ed , "field 'newTaskJineEd'" , EditText.class);
            target.newTaskFxEd = finder.findRequiredViewAsType(source , R.id.new_task_fx_ed , "field 'newTaskFxEd'" , EditText.class);
            target.newTaskTgEd = finder.findRequiredViewAsType(source , R.id.new_task_tg_ed , "field 'newTaskTgEd'" , EditText.class);
            target.newTaskHbEd = finder.findRequiredViewAsType(source , R.id.new_task_hb_ed , "field 'newTaskHbEd'" , EditText.class);
            target.newTaskZpTv = finder.findRequiredViewAsType(source , R.id.new_task_zp_tv , "field 'newTaskZpTv'" , TextView.class);
            target.newTaskZpLl = finder.findRequiredViewAsType(source , R.id.new_task_zp_ll , "field 'newTaskZpLl'" , LinearLayout.class);
            target.newTaskRqTv = finder.findRequiredViewAsType(source , R.id.new_task_rq_tv , "field 'newTaskRqTv'" , TextView.class);
            target.newTaskRqLl = finder.findRequiredViewAsType(source , R.id.new_task_rq_ll , "field 'newTaskRqLl'" , LinearLayout.class);
            target.taskFbBtn = finder.findRequiredViewAsType(source , R.id.task_fb_btn , "field 'taskFbBtn'" , Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind twice throws rather than clearing nothing.
            if(target == null){
                throw  new IllegalStateException("Bindings already cleared.");
            }
            target.newTaskJineEd = null;
            target.newTaskFxEd = null;
            target.newTaskTgEd = null;
            target.newTaskHbEd = null;
            target.newTaskZpTv = null;
            target.newTaskZpLl = null;
            target.newTaskRqTv = null;
            target.newTaskRqLl = null;
            target.taskFbBtn = null;

            this.target = null;
        }
    }
}
