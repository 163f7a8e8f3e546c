/*
 * Callback that receives the clicked view and its integer position.
 */
package com.quavotro.assistant.interfaces;

import android.view.View;

public interface OnCityClickListener {
    void onClick(View view, int position);
}
