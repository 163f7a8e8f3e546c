/*
 * Adds nothing to AppCompatEditText; its one constructor takes the attributes that layout
 * inflation supplies.
 */
package com.quavotro.assistant.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 昵称输入框：长度由布局的 android:maxLength 限定
 */
public class MaxLengthEditText extends AppCompatEditText {

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
