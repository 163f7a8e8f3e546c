/*
 * Modal loading indicator shown as a DialogFragment. onCreateDialog builds a centered dialog with
 * no title whose image runs a frame animation, and onDismiss stops the animation. Neither the back
 * key nor a touch outside closes it, so whoever shows it must also dismiss it.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quavotro.assistant.R;

public class CustomProgressDialog extends DialogFragment {

    /**
     * The class name, which can serve as the fragment tag.
     */
    public static final String TAG = CustomProgressDialog.class.getSimpleName();
    private ImageView imgProgress;
    private AnimationDrawable mDrawable;

    public static CustomProgressDialog newInstance() {
        return new CustomProgressDialog();
    }

    /**
     * Stores the text under the "message" key in the fragment's arguments.
     */
    public static CustomProgressDialog newInstance(String message) {
        CustomProgressDialog fragment = new CustomProgressDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.LoadingDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_progress_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Blocks the back key, while the line above blocks touches outside the dialog.
        setCancelable(false);
        imgProgress = (ImageView) view.findViewById(R.id.img_progress);
        // The layout's image must hold an AnimationDrawable, or this cast fails.
        mDrawable = (AnimationDrawable) imgProgress.getDrawable();
        mDrawable.start();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        return dialog;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The fields are set only in onCreateDialog, so this check covers a dismiss that happens
        // before they exist.
        if (imgProgress != null && mDrawable != null)
            mDrawable.stop();
    }
}
