/*
 * Binds the task manager screen's views. bind hands the target and a view finder to InnerUnbinder,
 * whose constructor looks up eight views in the source by resource id and stores them in the
 * activity's package-visible fields. unbind later clears those same fields and drops the target,
 * so the two must be called in that order, and unbind only once.
 */
package com.quavotro.assistant.activity;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class TaskManagerActivity$$ViewBinder<T extends TaskManagerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }
    /**
     * Holds the target between bind and unbind. A null target means the bindings were already
     * cleared.
     */
    protected static class InnerUnbinder<T extends TaskManagerActivity> implements Unbinder {

        protected T target;

        protected InnerUnbinder(T target , Finder finder , Object source){
            this.target = target;
            // findRequiredView fails with an exception naming the quoted field when the id is
            // absent from the layout, so a missing view shows up at bind time rather than as a
            // later null.
            target.taskManagerByLine = finder.findRequiredView(source , R.id.task_manager_by_line , "field 'taskManagerByLine'");
            target.taskManagerByLl = finder.findRequiredViewAsType(source , R.id.task_manager_by_ll , "field 'taskManagerByLl'" , LinearLayout.class);
            target.taskManagerSyLine = finder.findRequiredView(source , R.id.task_manager_sy_line , "field 'taskManagerSyLine'");
            target.taskManagerSyLl = finder.findRequiredViewAsType(source , R.id.task_manager_sy_ll , "field 'taskManagerSyLl'" , LinearLayout.class);
            target.taskManagerCxLine = finder.findRequiredView(source , R.id.task_manager_cx_line , "field 'taskManagerCxLine'");
            target.taskManagerCxLl = finder.findRequiredViewAsType(source , R.id.task_manager_cx_ll , "field 'taskManagerCxLl'" , LinearLayout.class);
            target.taskList = finder.findRequiredViewAsType(source , R.id.task_list , "field 'taskList'" , ListView.class);
            target.taskAddTv = finder.findRequiredViewAsType(source , R.id.task_add_tv , "field 'taskAddTv'" , TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target null and throws instead of silently doing nothing.
            if(target == null){
                throw  new IllegalStateException("Bindings already cleared.");
            }
            target.taskManagerByLine = null;
            target.taskManagerByLl = null;
            target.taskManagerSyLine = null;
            target.taskManagerSyLl = null;
            target.taskManagerCxLine = null;
            target.taskManagerCxLl = null;
            target.taskList = null;
            target.taskAddTv = null;

            this.target = null;
        }
    }
}
