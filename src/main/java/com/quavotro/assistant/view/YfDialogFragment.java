/*
 * Shows a title-less, transparent-background dialog with cancel and confirm buttons, where confirm
 * is passed to an optional OnYfListener. Cancel closes the dialog itself.
 */
package com.quavotro.assistant.view;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quavotro.assistant.R;

public class YfDialogFragment extends DialogFragment {
    private TextView yf_cancle_tv;
    private TextView yf_ok_tv;
    public OnYfListener listener;

    public void setOnYfListener(OnYfListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yf_dialog, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        yf_cancle_tv = (TextView) view.findViewById(R.id.yf_cancle_tv);
        yf_ok_tv = (TextView) view.findViewById(R.id.yf_ok_tv);

        yf_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Unlike cancel, confirm never dismisses the dialog, so it stays open unless the listener
        // closes it; with no listener set, the tap does nothing.
        yf_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.postYf();
                }
            }
        });

        return view;
    }

    public interface OnYfListener {
        void postYf();
    }
}
