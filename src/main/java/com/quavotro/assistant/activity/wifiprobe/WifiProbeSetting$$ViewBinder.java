/*
 * Connects WifiProbeSetting to its layout: bind looks up six views by id, two containers and four
 * text views, and stores them in the activity's fields, and unbind later clears the same fields.
 */
package com.quavotro.assistant.activity.wifiprobe;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

/**
 * The binding library calls this with the activity to fill, and all lookups happen in the
 * InnerUnbinder constructor.
 */
public class WifiProbeSetting$$ViewBinder<T extends WifiProbeSetting> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target so unbind can reach the fields it set; target becomes null after the first
     * unbind.
     */
    protected static class InnerUnbinder<T extends WifiProbeSetting> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Every lookup is required and typed, so a missing view or a view of another class
            // fails during binding and is reported under the quoted field name.
            target.ll_bind_probe = finder.findRequiredViewAsType(source, R.id.ll_bind_probe, "field 'll_bind_probe'", LinearLayout.class);
            target.tv_bind_probe_name = finder.findRequiredViewAsType(source, R.id.tv_bind_probe_name, "field 'tv_bind_probe_name'", TextView.class);
            target.tv_bind_probe_value = finder.findRequiredViewAsType(source, R.id.tv_bind_probe_value, "field 'tv_bind_probe_value'", TextView.class);
            target.tv_probe_search = finder.findRequiredViewAsType(source, R.id.tv_probe_search, "field 'tv_probe_search'", TextView.class);
            target.tv_probe_state = finder.findRequiredViewAsType(source, R.id.tv_probe_state, "field 'tv_probe_state'", TextView.class);
            target.ll_unbind_device = finder.findRequiredViewAsType(source, R.id.ll_unbind_device, "field 'll_unbind_device'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind twice throws, because the first call already cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ll_bind_probe = null;
            target.tv_bind_probe_name = null;
            target.tv_bind_probe_value = null;
            target.tv_probe_search = null;
            target.tv_probe_state = null;
            target.ll_unbind_device = null;

            this.target = null;
        }
    }
}
