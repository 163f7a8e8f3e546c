/*
 * Dialog fragment for editing two amounts, yf and jine, passed as strings. newInstance puts them
 * in the arguments bundle, and onCreateView reads them back and fills the two edit texts. It also
 * adds watchers that show each field's label only while that field has text. OK sends both current
 * texts, unparsed, to OnEventListener and leaves the dialog open; cancel dismisses it.
 */
package com.quavotro.assistant.view;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.quavotro.assistant.R;

public class OrderEditPriceDialogFragment extends DialogFragment {
    private TextView order_edit_cancle_tv;
    private TextView order_edit_ok_tv;
    private TextView order_yf_label;
    private EditText order_yf_price;
    private TextView order_jine_label;
    private EditText order_jine_price;
    private String yf;
    private String jine;
    /**
     * Use this factory rather than the constructor: the framework restores a fragment's arguments
     * when it recreates the fragment, so yf and jine survive.
     */
    public static OrderEditPriceDialogFragment newInstance(String yf,String jine){
        OrderEditPriceDialogFragment f=new OrderEditPriceDialogFragment();
        Bundle args=new Bundle();
        args.putString("yf",yf);
        args.putString("jine",jine);
        f.setArguments(args);
        return f;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.order_edit_price_dialog,null);
        // The no-title feature is requested before the dialog's content is set, which the window
        // requires. The transparent drawable replaces the window's default background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Bundle args=getArguments();
        // Without arguments, yf and jine stay null, and setText(null) leaves the fields empty.
        if(args!=null){
            this.yf=args.getString("yf");
            this.jine=args.getString("jine");
        }
        order_edit_cancle_tv = (TextView) view.findViewById(R.id.order_edit_cancle_tv);
        order_edit_ok_tv = (TextView) view.findViewById(R.id.order_edit_ok_tv);
        order_yf_label = (TextView) view.findViewById(R.id.order_yf_label);
        order_jine_label = (TextView) view.findViewById(R.id.order_jine_label);
        order_yf_price = (EditText) view.findViewById(R.id.order_yf_price);
        order_jine_price = (EditText) view.findViewById(R.id.order_jine_price);

        // The watchers are added after these calls, so the labels' visibility when the dialog
        // opens comes from the layout, not from the values filled in here.
        order_jine_price.setText(this.jine);
        order_yf_price.setText(this.yf);

        order_jine_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label is visible for any non-empty text and gone once the field is cleared.
                if (s.length() > 0)
                    order_jine_label.setVisibility(View.VISIBLE);
                else
                    order_jine_label.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        order_yf_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    order_yf_label.setVisibility(View.VISIBLE);
                else
                    order_yf_label.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        order_edit_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        order_edit_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw text, which may be empty or not a number; nothing is checked here
                // and the dialog is not dismissed.
                if(listener!=null)
                    listener.postEvent(order_yf_price.getText().toString(),order_jine_price.getText().toString());
            }
        });
        return view;
    }

    /**
     * Set through setOnEventListener; with null, OK does nothing.
     */
    public OnEventListener listener;
    public void setOnEventListener(OnEventListener listener){
        this.listener=listener;
    }
    public interface OnEventListener{
        void postEvent(String yf,String jine);
    }
}
