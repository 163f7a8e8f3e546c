/*
 * Butter Knife binder for MarketDialog. bind creates an InnerUnbinder whose constructor finds six
 * TextViews by id in source and assigns them to the dialog's fields; unbind sets them back to
 * null. findRequiredViewAsType throws if a view is missing or has another type, and names the
 * field in the message. Each id and field pair must match the @BindView annotations in
 * MarketDialog.
 */
package com.quavotro.assistant.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class MarketDialog$$ViewBinder<T extends MarketDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target so unbind can clear it; a null target means the bindings were already
     * cleared.
     */
    protected static class InnerUnbinder<T extends MarketDialog> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.iToHeValume = finder.findRequiredViewAsType(source, R.id.i_to_he_valume, "field 'iToHeValume'", TextView.class);
            target.iToHeTotal = finder.findRequiredViewAsType(source, R.id.i_to_he_total, "field 'iToHeTotal'", TextView.class);
            target.iToHeAmount = finder.findRequiredViewAsType(source, R.id.i_to_he_amount, "field 'iToHeAmount'", TextView.class);
            target.heToIValume = finder.findRequiredViewAsType(source, R.id.he_to_i_valume, "field 'heToIValume'", TextView.class);
            target.heToITotal = finder.findRequiredViewAsType(source, R.id.he_to_i_total, "field 'heToITotal'", TextView.class);
            target.heToIAmount = finder.findRequiredViewAsType(source, R.id.he_to_i_amount, "field 'heToIAmount'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.iToHeValume = null;
            target.iToHeTotal = null;
            target.iToHeAmount = null;
            target.heToIValume = null;
            target.heToITotal = null;
            target.heToIAmount = null;
            // Dropping the target makes this unbinder single-use.
            this.target = null;
        }
    }
}
