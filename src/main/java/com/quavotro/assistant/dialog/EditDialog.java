/*
 * Builds an input dialog on the same dialog_confirm layout as TDialog. The builder collects texts
 * and listeners. create() fills the layout, puts the starting text in the edit box instead of the
 * message line, and wires each button to pass the edit box, the dialog and the button constant to
 * its listener.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.quavotro.assistant.R;
import com.quavotro.assistant.userInteface.EditDialogInterface;

/**
 * Dialog with a title, an edit box and up to two buttons. Each button hands its listener the edit
 * box; the listeners close the dialog themselves.
 */
public class EditDialog extends Dialog {

    public EditDialog(Context context) {
        super(context, R.style.TDialog);
        setContentView(R.layout.dialog_confirm);
    }

    public static class Builder {
        private final Context context;
        private String title, message, positiveText, negativeText;
        /**
         * The listeners receive the EditText so they can read what was typed at the moment the
         * button is pressed.
         */
        private EditDialogInterface positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleByRes(int title) {
            return setTitle(context.getString(title));
        }

        /** The text the edit box starts with. */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, EditDialogInterface listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, EditDialogInterface listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, EditDialogInterface listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, EditDialogInterface listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public EditDialog create() {
            // Each create() makes a new dialog, so one builder can produce several with the same
            // settings.
            final EditDialog dialog = new EditDialog(context);
            final EditText edit = (EditText) dialog.findViewById(R.id.et_dialog);
            edit.setVisibility(View.VISIBLE);
            // A null message leaves the box empty. The message line is given null below, so it is
            // hidden and only the box shows the text.
            edit.setText(message);
            TDialog.text(dialog, R.id.tv_dialog_title, title);
            TDialog.text(dialog, R.id.tv_dialog_message, null);
            // A button given no text is hidden and receives no clicks, and a shown one does not
            // close the dialog by itself.
            TDialog.button(dialog, R.id.tv_sure, positiveText,
                    v -> positiveListener.onClick(edit, dialog, DialogInterface.BUTTON_POSITIVE));
            TDialog.button(dialog, R.id.tv_cancel, negativeText,
                    v -> negativeListener.onClick(edit, dialog, DialogInterface.BUTTON_NEGATIVE));
            return dialog;
        }
    }
}
