/*
 * Binds the fields of FullPackageActivity to views looked up by id in its layout, and clears them
 * again. bind hands all the work to a new InnerUnbinder. Its constructor does every lookup, and
 * its unbind method undoes them.
 */
package com.quavotro.assistant.activity.marketing;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.MyTextView;

public class FullPackageActivity$$ViewBinder<T extends FullPackageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder holds the target, so it must be kept for the later unbind call.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends FullPackageActivity> implements Unbinder {
        protected T target;

        /**
         * Each lookup uses a required-view method, which fails with the quoted field name if the
         * id is missing from the layout. Fields before that point are already set on the target.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.centerLine = finder.findRequiredView(source, R.id.center_line, "field \'centerLine\'");
            target.activityOngoingText = finder.findRequiredViewAsType(source, R.id.activity_ongoing_text, "field \'activityOngoingText\'", TextView.class);
            target.fullPackageValue = finder.findRequiredViewAsType(source, R.id.full_package_set_value, "field \'fullPackageValue\'", TextView.class);
            target.fullPackageText = finder.findRequiredViewAsType(source, R.id.full_package_set_text, "field \'fullPackageText\'", MyTextView.class);
            target.change = finder.findRequiredViewAsType(source, R.id.change, "field \'change\'", Button.class);
            target.delete = finder.findRequiredViewAsType(source, R.id.delete, "field \'delete\'", Button.class);
            target.share = finder.findRequiredViewAsType(source, R.id.share, "field \'share\'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call fails instead of silently
            // doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            // Every field the constructor set is cleared, so the activity no longer holds its
            // views once unbound.
            target.centerLine = null;
            target.activityOngoingText = null;
            target.fullPackageValue = null;
            target.fullPackageText = null;
            target.change = null;
            target.delete = null;
            target.share = null;

            // Dropping the target reference is what makes a repeated unbind detectable by the null
            // check above.
            this.target = null;
        }
    }
}
