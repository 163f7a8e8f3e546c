/*
 * Shows a confirmation dialog whose message text arrives through the fragment arguments and
 * reports a confirm tap to an optional listener. Callers build it with newInstance, which stores
 * the text under "value", optionally attach an OnEventListener, then show it; onCreateView reads
 * the argument back, fills the message view and wires the two buttons. Cancel only closes the
 * dialog, while confirm notifies the listener first and then closes.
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

public class OrderTongChengDialogFragment extends DialogFragment {
    private TextView order_tc_tv;
    private TextView order_tc_cancle_tv;
    private TextView order_tc_ok_tv;
    private String value;
    public OnEventListener listener;

    /**
     * Storing the text in the arguments bundle rather than a field lets the framework hand it back
     * when it recreates the fragment; a null content just leaves the message view empty.
     */
    public static OrderTongChengDialogFragment newInstance(String content) {
        OrderTongChengDialogFragment fragment = new OrderTongChengDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("value", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_tong_cheng_dialog, null);
        // Removing the title and making the window background transparent leaves only the inflated
        // layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Bundle args = getArguments();
        // Arguments are absent when the fragment was created without newInstance, in which case
        // value stays null.
        if (args != null) {
            value = args.getString("value");
        }
        order_tc_tv = (TextView) view.findViewById(R.id.order_tc_tv);
        order_tc_cancle_tv = (TextView) view.findViewById(R.id.order_tc_cancle_tv);
        order_tc_ok_tv = (TextView) view.findViewById(R.id.order_tc_ok_tv);

        order_tc_tv.setText(value);

        order_tc_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The listener is a plain field, so a fragment rebuilt by the framework has none until
        // setOnEventListener is called again; the null check then reduces confirm to a plain
        // dismiss.
        order_tc_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.postEvent();
                }
                dismiss();
            }
        });
        return view;
    }

    public interface OnEventListener {
        void postEvent();
    }
}
