package com.quavotro.assistant.dialog;

import android.content.Context;

/**
 * Confirm dialog with TDialog's builder: a title, a message, confirm and cancel.
 */
public class CustomDialog extends TDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder extends TDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
