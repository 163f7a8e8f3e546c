/*
 * Dialog with a close image and an action image. Close dismisses it directly. The action image
 * forwards its click to the caller's LeaveMyDialogListener, together with a MakeMoneyDialog built
 * by getIntentce rather than this instance.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavotro.assistant.R;

public class MakeMoneyDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Called without a null check on every action click, so it must be non-null.
     */
    private LeaveMyDialogListener listener;
    private ImageView iv_cha, iv_qukaidian;

    public MakeMoneyDialog(Context context, int theme, LeaveMyDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_many_shopping);
        iv_cha = (ImageView) findViewById(R.id.iv_cha);
        iv_qukaidian = (ImageView) findViewById(R.id.iv_quzhuanqian);
        iv_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_qukaidian.setOnClickListener(this);
    }

    public interface LeaveMyDialogListener {

        /**
         * Receives the clicked view and the dialog returned by getIntentce.
         */
        void onClick(View view, MakeMoneyDialog dialog);

    }

    @Override
    public void onClick(View v) {
        listener.onClick(v, getIntentce());
    }

    /**
     * Each call builds a new, unshown dialog with the same context and listener, always using the
     * R.style.Dialog theme whatever theme this one was given.
     */
    public MakeMoneyDialog getIntentce() {
        return new MakeMoneyDialog(context, R.style.Dialog, listener);
    }
}
