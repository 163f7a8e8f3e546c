/*
 * Drives the cashier's on-screen number pad. The constructor binds the keyboard view in the
 * activity's layout and listens to it, and attachTo picks the EditText that typed keys edit. The
 * four payment keys call whichever listener was set for them. Every key arrives in onKey, and the
 * other KeyboardView callbacks do nothing.
 */
package com.quavotro.assistant.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.MyKeyBoardView;

/**
 * 收银台的数字键盘（界面中 id 为 keyboard_view 的 MyKeyBoardView）：数字、小数点和删除写入所附的输入框，
 * 微信、支付宝、会员卡、退款键回调各自的监听
 */
public class KeyboardUtil implements KeyboardView.OnKeyboardActionListener {

    /**
     * These are the codes of the payment keys in the cashier keyboard layout. They are negative,
     * so onKey never inserts them as characters.
     */
    public static final int KEY_WEIXIN = -11;
    public static final int KEY_ZHIFUBAO = -12;
    public static final int KEY_HUIYUANKA = -13;
    public static final int KEY_TUIKUAN = -14;

    public interface OnOkClickWeixin {
        void onOkClick();
    }

    public interface OnOkClickZhifubao {
        void onOkClick();
    }

    public interface OnOkClickHuiYuanKa {
        void onOkClick();
    }

    public interface OnOkClickTuikuan {
        void onOkClick();
    }

    private final MyKeyBoardView keyboardView;
    private EditText editText;
    private OnOkClickWeixin weixin;
    private OnOkClickZhifubao zhifubao;
    private OnOkClickHuiYuanKa huiYuanKa;
    private OnOkClickTuikuan tuikuan;

    /**
     * Must run after the activity's content view is set, because it looks up keyboard_view and
     * casts it to MyKeyBoardView. Previews are off, so pressed keys show no pop-up.
     */
    public KeyboardUtil(Activity activity) {
        keyboardView = (MyKeyBoardView) activity.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(new Keyboard(activity, R.xml.keyboard_cashier));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    /** 输入框只用这个键盘输入 */
    public void attachTo(EditText editText) {
        this.editText = editText;
        // Stops the system soft keyboard from opening on focus, leaving the number pad as the
        // field's only input. requestFocus puts the cursor in the field.
        editText.setShowSoftInputOnFocus(false);
        editText.requestFocus();
    }

    public void setOnOkClickWeixin(OnOkClickWeixin l) {
        weixin = l;
    }

    public void setOnOkClickZhifubao(OnOkClickZhifubao l) {
        zhifubao = l;
    }

    public void setOnOkClickHuiYuanKa(OnOkClickHuiYuanKa l) {
        huiYuanKa = l;
    }

    public void setOnOkClickTuikuan(OnOkClickTuikuan l) {
        tuikuan = l;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // A payment key with no listener set falls through to the text branch. There its negative
        // code is neither delete nor a character, so it is ignored.
        if (primaryCode == KEY_WEIXIN && weixin != null) {
            weixin.onOkClick();
        } else if (primaryCode == KEY_ZHIFUBAO && zhifubao != null) {
            zhifubao.onOkClick();
        } else if (primaryCode == KEY_HUIYUANKA && huiYuanKa != null) {
            huiYuanKa.onOkClick();
        } else if (primaryCode == KEY_TUIKUAN && tuikuan != null) {
            tuikuan.onOkClick();
        } else if (editText != null) {
            Editable text = editText.getText();
            // getSelectionStart is -1 when the field has no cursor; that case inserts at position
            // 0.
            int start = Math.max(0, editText.getSelectionStart());
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Delete removes the character before the cursor and does nothing at position 0.
                if (start > 0) {
                    text.delete(start - 1, start);
                }
            } else if (primaryCode >= 0) {
                // Character keys carry their character code as primaryCode, so code 55 inserts
                // "7".
                text.insert(start, Character.toString((char) primaryCode));
            }
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
