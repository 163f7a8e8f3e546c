package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.R;

/**
 * Shows a line of text with confirm (R.id.tv_sure, handed to the caller's listener) and cancel,
 * which only closes it.
 */
public class InfoDialog extends Dialog {

    public InfoDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.TDialog);
        setContentView(R.layout.dialog_confirm);
        TDialog.text(this, R.id.tv_dialog_title, null);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /** Sets the text and shows the dialog. */
    public void showText(String text) {
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(text);
        show();
    }

    /** The confirm button's text. */
    public void yesBtn(String text) {
        ((TextView) findViewById(R.id.tv_sure)).setText(text);
    }
}
