/*
 * Looks up the nine views of AddEmployeeActivity by resource id and stores them in its
 * package-visible fields, then clears them again. The bind method creates an InnerUnbinder, and
 * its constructor does every lookup at once, so the views exist as soon as bind returns. The
 * returned Unbinder supports one unbind call: that call nulls the fields, and any later call
 * throws.
 */
package com.quavotro.assistant.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavotro.assistant.R;

public class AddEmployeeActivity$$ViewBinder<T extends AddEmployeeActivity>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The finder decides how source is searched; the activity itself is the binding target.
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends AddEmployeeActivity>
			implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// Each lookup is required, so a layout missing any of these ids makes the finder
			// throw, naming the quoted field in its message.
			target.phoneStart = finder.findRequiredViewAsType(source,
							R.id.phone_start, "field 'phoneStart'",
							TextView.class);
			target.viewVertical = finder.findRequiredView(source,
							R.id.view_vertical, "field 'viewVertical'");
			target.getVertifyBtn = finder.findRequiredViewAsType(source,
							R.id.get_vertify_btn, "field 'getVertifyBtn'",
							Button.class);
			target.phoneEdit = finder.findRequiredViewAsType(source,
							R.id.phone_Edit, "field 'phoneEdit'",
							EditText.class);
			target.shortMessageEdit = finder.findRequiredViewAsType(source,
							R.id.short_message_Edit, "field 'shortMessageEdit'",
							EditText.class);
			target.locationShopText = finder.findRequiredViewAsType(source,
							R.id.location_shop_text, "field 'locationShopText'",
							TextView.class);
			target.locationShopName = finder.findRequiredViewAsType(source,
							R.id.location_shop_name, "field 'locationShopName'",
							TextView.class);
			target.locationLayout = finder.findRequiredViewAsType(source,
							R.id.location_layout, "field 'locationLayout'",
							RelativeLayout.class);
			target.phoneStartLayout = finder.findRequiredViewAsType(source,
							R.id.phone_start_layout, "field 'phoneStartLayout'",
							LinearLayout.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A null target marks an unbind that has already happened, so a repeated call fails at
			// once instead of passing silently.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.phoneStart = null;
			target.viewVertical = null;
			target.getVertifyBtn = null;
			target.phoneEdit = null;
			target.shortMessageEdit = null;
			target.locationShopText = null;
			target.locationShopName = null;
			target.locationLayout = null;
			target.phoneStartLayout = null;

			// Dropping the reference frees the activity for collection and arms the check above.
			this.target = null;
		}
	}
}
