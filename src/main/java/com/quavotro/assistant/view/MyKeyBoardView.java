/*
 * A plain KeyboardView with only the inflation constructor; its keys are set and handled from
 * outside.
 */
package com.quavotro.assistant.view;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 收银台的键盘视图，按键由 util.KeyboardUtil 设置和处理
 */
public class MyKeyBoardView extends KeyboardView {

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
