package com.quavotro.assistant.userInteface;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Callback for a dialog with an edit box, receiving the field and button.
 */
public interface EditDialogInterface {
    /**
     * @param edit      编辑框
     * @param dialog    对话框
     * @param whichClick  哪一个按钮
     */
    void onClick(EditText edit, DialogInterface dialog, int whichClick);
}
