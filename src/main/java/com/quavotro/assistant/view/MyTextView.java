package com.quavotro.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for the rule paragraphs of the free-shipping screens, filled through setMText.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(String text) {
        setText(text);
    }
}
