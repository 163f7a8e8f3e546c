/*
 * A full-width popup with a number field and a button that hands the entered text to a
 * PopListener, together with the list position given at construction. A text watcher keeps the
 * button enabled only while the field holds a positive whole number, so the button starts
 * disabled. Pressing the button reports the trimmed text if a listener is set and the text is
 * non-empty, and it always closes the popup. The popup takes focus and asks for the soft keyboard,
 * resizing its content around it.
 */
package com.quavotro.assistant.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.quavotro.assistant.R;

public class RedDownPopupWindow extends PopupWindow{
    private PopListener popListener;
    private View mView;
    private EditText pop_ed;
    private Button pop_btn;


    /**
     * The position passed to the constructor, sent back unchanged with each reported value so the
     * caller can match the value to it.
     */
    private int positionf;
    public void setPopListener(PopListener popListener) {
        this.popListener = popListener;
    }

    /**
     * Receives the trimmed text and the constructor's position when the button is pressed.
     */
    public interface PopListener {
        void onPopEvent(String s,int position);
    }

    /**
     * Type 0 disables the button with the item_click_bg_color background and type 1 enables it
     * with colorBefore; any other value leaves the button as it is.
     */
    private void setButtonState(int type) {
        switch (type) {
            case 0:
                pop_btn.setEnabled(false);
                pop_btn.setBackgroundResource(R.color.item_click_bg_color);
                break;
            case 1:
                pop_btn.setEnabled(true);
                pop_btn.setBackgroundResource(R.color.colorBefore);
                break;
        }
    }
    public RedDownPopupWindow(final Activity context,final int position) {
        super(context);
        positionf = position;
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.red_list_down_popupwindow, null);
         pop_ed = mView.findViewById(R.id.pop_ed);
        pop_btn = mView.findViewById(R.id.pop_btn);
        // The field starts empty, so the button is disabled until the watcher sees a valid number.
        setButtonState(0);
        pop_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The button is enabled only for a whole number above 0. "0" and "" disable it and
                // "12" enables it. Input that Long cannot parse, such as 20 digits, throws. The
                // throw is logged and the button is disabled.
                String input = pop_ed.getText().toString().trim();
                try {
                    if (!TextUtils.isEmpty(input)) {
                        if (Long.parseLong(input) > 0) {
                            setButtonState(1);
                        } else {
                            setButtonState(0);
                        }
                    } else {
                        setButtonState(0);
                    }
                }catch (Exception e){
                    setButtonState(0);
                    Log.e("RedPop","输入红包数量过多");
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        setContentView(mView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focus lets the EditText take typing, and INPUT_METHOD_NEEDED with
        // SOFT_INPUT_ADJUST_RESIZE brings up the keyboard and resizes the content so the field
        // stays visible.
        setFocusable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        pop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popListener != null) {
                    String str =pop_ed.getText().toString().trim();
                        // The button can be pressed only while the watcher has it enabled, so the
                        // text here is normally a positive number; empty text is still skipped.
                        if(!TextUtils.isEmpty(str)) {
                            popListener.onPopEvent(str,positionf);
                            Log.e("RedDownPopupWindow",str+"..."+positionf);
                        }
                }
                // The popup closes on every press, even when nothing was reported.
                dismiss();
            }
        });
    }
}
