/*
 * Shows a two-button delete confirmation dialog and reports the choice to a registered listener.
 * newInstance packs a flag and a list position into the arguments, and onCreateView reads them
 * back and wires the cancel and confirm texts. Each click dismisses the dialog before calling the
 * listener with false or true plus that position. setEventListener has to be called before a click
 * for the choice to arrive.
 */
package com.quavotro.assistant.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quavotro.assistant.R;

/**
 * 简    述：一个对话框Fragment
 */
public class DeleteDialogFragment extends DialogFragment {

    private boolean type;
    /**
     * Comes from the "position" argument and is passed back unchanged in both callbacks; it stays
     * 0 when the fragment was created without arguments.
     */
    private int     position;
    private EventListener listener;
    private TextView      delete_cancle;
    private TextView      delete_confirm;

    public static DeleteDialogFragment newInstance(boolean type, int position) {
        DeleteDialogFragment deleteDialogFragment = new DeleteDialogFragment();
        Bundle               bundle               = new Bundle();
        bundle.putBoolean("type", type);
        bundle.putInt("position", position);
        deleteDialogFragment.setArguments(bundle);
        return deleteDialogFragment;
    }

    public void setEventListener(EventListener listener) {this.listener = listener;}

    /**
     * Cancel delivers false and confirm delivers true, each with the position given to
     * newInstance.
     */
    public interface EventListener {

        /** @param type 对话框确认取消
         * @param position */
        void onEvent(boolean type, int position);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.red_delete_dialog, null);
        // Requested here because the dialog's content view is attached only after onCreateView
        // returns, and window features must be requested before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        // Color 0 is fully transparent, so only the layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0)); //背景透明
        delete_cancle = (TextView) view.findViewById(R.id.delete_cancle);
        delete_confirm = (TextView) view.findViewById(R.id.delete_confirm);
        //获取传递过来的参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            type     = arguments.getBoolean("type");
            position = arguments.getInt("position");
        }
        delete_cancle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                // With no listener set, a click only closes the dialog.
                if (listener != null) {listener.onEvent(false, position);}
            }
        });
        delete_confirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                if (listener != null) {listener.onEvent(true, position);}
            }
        });
        return view;
    }
}
