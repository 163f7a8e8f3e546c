/*
 * Shows the send-to confirmation as a DialogFragment. The chained setters store values in fields.
 * onCreateDialog builds a plain Dialog on dialog_confirm, reveals the send-to row and fills each
 * part with TDialog's helpers.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;

/**
 * "Send to" confirmation: a title, the receivers' names beside the first one's avatar, the
 * message and two buttons whose listeners close the dialog themselves.
 */
public class TFDialog extends DialogFragment {
    private String title, message, titleTwo, head, positiveText, negativeText;
    private View.OnClickListener positiveListener, negativeListener;

    /**
     * The setters keep values only in fields, not in the fragment arguments, so they must be
     * called on the instance before it is shown.
     */
    public static TFDialog getInstance() {
        return new TFDialog();
    }

    public TFDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TFDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /** The receivers' names. */
    public TFDialog setTitleTwo(String titleTwo) {
        this.titleTwo = titleTwo;
        return this;
    }

    /** The avatar's address. */
    public TFDialog setHead(String head) {
        this.head = head;
        return this;
    }

    public TFDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public TFDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TDialog);
        dialog.setContentView(R.layout.dialog_confirm);
        // ll_send_to is shown here explicitly; TDialog and EditDialog never touch it.
        dialog.findViewById(R.id.ll_send_to).setVisibility(View.VISIBLE);
        TDialog.text(dialog, R.id.tv_dialog_title, title);
        TDialog.text(dialog, R.id.tv_title_two, titleTwo);
        TDialog.text(dialog, R.id.tv_dialog_message, message);
        // The listeners are attached directly, so a click reaches them with the button view, and
        // the dialog stays open until they close it.
        TDialog.button(dialog, R.id.tv_sure, positiveText, positiveListener);
        TDialog.button(dialog, R.id.tv_cancel, negativeText, negativeListener);
        // A failed avatar load shows ic_photo instead.
        Glide.with(getActivity()).load(head).error(R.drawable.ic_photo)
                .into((ImageView) dialog.findViewById(R.id.iv_head));
        return dialog;
    }
}
