/*
 * Builds a confirm dialog from dialog_confirm. Builder collects a title, a message and two
 * buttons, and create() passes each to the package-level text and button helpers. EditDialog,
 * InfoDialog and TFDialog also use these helpers on the same layout.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.R;

/**
 * Confirm dialog built like an AlertDialog: a title, a message and up to two buttons. A part
 * without text is hidden. The buttons leave closing the dialog to their listeners.
 */
public class TDialog extends Dialog {

    public TDialog(Context context) {
        // R.style.TDialog is the theme every dialog in this package is built with.
        super(context, R.style.TDialog);
        setContentView(R.layout.dialog_confirm);
    }

    /** Shows the text in the dialog's view with this id, or hides the view when there is none. */
    static void text(Dialog dialog, int id, String text) {
        TextView view = (TextView) dialog.findViewById(id);
        view.setText(text);
        // Only null hides the view: an empty string leaves it showing with no text.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    static void button(Dialog dialog, int id, String text, View.OnClickListener click) {
        // Text is applied first, so a button without text is GONE and gets no clicks even though
        // the listener below is still attached.
        text(dialog, id, text);
        dialog.findViewById(id).setOnClickListener(click);
    }

    public static class Builder {
        /**
         * The context is protected so subclasses such as CustomDialog.Builder can read it.
         */
        protected final Context context;
        private String title, message, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The int overloads resolve a string resource through the context, then defer to the
         * String versions.
         */
        public Builder setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public TDialog create() {
            // A new TDialog per create(), so the builder can be reused.
            final TDialog dialog = new TDialog(context);
            text(dialog, R.id.tv_dialog_title, title);
            text(dialog, R.id.tv_dialog_message, message);
            // The lambda hands the listener the dialog and BUTTON_POSITIVE, as DialogInterface
            // listeners expect. It reads positiveListener only when clicked.
            button(dialog, R.id.tv_sure, positiveText,
                    v -> positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            button(dialog, R.id.tv_cancel, negativeText,
                    v -> negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            return dialog;
        }
    }
}
