/*
 * Shows a bottom-anchored password entry dialog that displays a cash amount and hands the entered
 * password to a caller-supplied listener. Callers set the amount with setCash and then call
 * showDialog, which stores the listener before showing; onCreateDialog reads both fields when it
 * builds the dialog, so setCash must come first. The PasswordView supplies the input, the cancel
 * image and the forget link: the cancel image closes the dialog, and the forget link starts
 * ResetZhiFuPwdActivity while leaving this dialog open.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ResetZhiFuPwdActivity;
import com.quavotro.assistant.userInteface.OnPasswordInputFinish;
import com.quavotro.assistant.view.PasswordView;

public class EditPwdDialog extends DialogFragment {

    /**
     * Held only in memory, not in the arguments Bundle, so it exists only on the instance that
     * showDialog was called on.
     */
    private OnSubmitLstener listener;
    private PasswordView pwdView;
    /**
     * Starts as an empty string, so the amount view shows nothing if setCash is never called.
     */
    private String cash = "";

    public EditPwdDialog() {
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = new Dialog(getContext(), R.style.DialogTheme);
        View view = View.inflate(getContext(), R.layout.dialog_edit_pwd, null);
        pwdView = (PasswordView) view.findViewById(R.id.pwd_view);
        // Both amount views are looked up inside pwdView rather than the inflated root, so they
        // must be children of the PasswordView layout.
        TextView cashShow = (TextView) pwdView.findViewById(R.id.id_cash);
        cashShow.setVisibility(View.VISIBLE);
        cashShow.setText(cash);
        TextView cashtype = (TextView) pwdView.findViewById(R.id.id_cashtype);
        cashtype.setVisibility(View.VISIBLE);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // This runs when the PasswordView reports the input is finished. listener is set
                // by showDialog and is null after the fragment is recreated.
                if (listener != null) {
                    listener.onSubmit(pwdView.getStrPassword());
                }
            }
        });
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The reset screen starts on top without dismissing this dialog, so the dialog is still
        // there when the user comes back.
        pwdView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ResetZhiFuPwdActivity.class);
                startActivity(intent);
            }
        });

        dlg.setContentView(view);
        // Fills the screen width while the height follows the content, and the sheet is pinned to
        // the bottom edge.
        dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        dlg.setCancelable(false);
        // Both the Dialog and the fragment are made non-cancelable, so back presses and outside
        // taps do nothing. Only the cancel image closes it, and submitting does not dismiss it
        // here.
        setCancelable(false);
        return dlg;
    }

    public void showDialog(FragmentManager fm, OnSubmitLstener l) {
        // The listener is stored before show() because the dialog is built later and the input
        // callback reads the field only when input finishes.
        listener = l;
        this.show(fm, "");
    }

    public interface OnSubmitLstener {
        void onSubmit(String password);
    }

}
