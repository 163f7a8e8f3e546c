/*
 * Text field that shows a clear icon in the right compound-drawable slot only while it holds text,
 * and empties itself when a touch ends over that icon. The watcher added in the constructor keeps
 * the icon in step with the text, and onTouchEvent treats the icon's presence as the sign that
 * clearing is possible.
 */
package com.quavotro.assistant.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quavotro.assistant.R;

/**
 * 带清除按钮的输入框：有文字时右侧显示清除图标，点它清空
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear(boolean show) {
        // Index 2 is the right-hand slot; resource id 0 removes the drawable.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? R.drawable.ic_close : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Total right padding includes the drawable's width, so this x test covers the icon area;
        // only ACTION_UP clears, while down and move go to normal editing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Emptying the text fires the watcher, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
