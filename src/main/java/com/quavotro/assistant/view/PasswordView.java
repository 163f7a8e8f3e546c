/*
 * Inflates a layout holding six text boxes and a GridLayout, then builds one key view in the grid
 * for each KEYS entry and sends its clicks to press. press edits the entered digits, redraws every
 * box as filled or empty, and fires the finish listener when a digit press fills the sixth place.
 * The digits are kept only in the StringBuilder and read through getStrPassword. The cancel and
 * forget views come from the inflated layout for the caller to wire.
 */
package com.quavotro.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.userInteface.OnPasswordInputFinish;

/**
 * 六位支付密码的输入：六个圆点格和一个数字键盘（删除退一位），输满六位时回调 OnPasswordInputFinish
 */
public class PasswordView extends LinearLayout {

    /**
     * The empty entry is a spacer key: pressing it only redraws the boxes.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private final TextView[] boxes = new TextView[6];
    private final StringBuilder password = new StringBuilder();
    private OnPasswordInputFinish onFinish;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_password_view, this);
        LinearLayout row = (LinearLayout) findViewById(R.id.ll_pass);
        for (int i = 0; i < boxes.length; i++) {
            // The first six children of ll_pass must be TextViews in order; box i shows whether
            // digit i is entered.
            boxes[i] = (TextView) row.getChildAt(i);
        }
        GridLayout keys = (GridLayout) findViewById(R.id.gl_keys);
        for (final String key : KEYS) {
            TextView k = new TextView(context);
            k.setText(key);
            k.setGravity(Gravity.CENTER);
            k.setTextSize(22);
            k.setMinHeight(getResources().getDimensionPixelSize(R.dimen.pwd_key_height));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // A zero width with column weight 1 makes the keys share each row's width equally.
            lp.width = 0;
            k.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            keys.addView(k, lp);
        }
    }

    private void press(String key) {
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (!key.isEmpty() && password.length() < boxes.length) {
            password.append(key);
        } else if (!key.isEmpty()) {
            return;
        }
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        // Only a digit that completes the sixth place fires, so deleting back to five and typing
        // one more fires again.
        if (!key.isEmpty() && !"删除".equals(key) && password.length() == boxes.length && onFinish != null) {
            onFinish.inputFinish();
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinish) {
        this.onFinish = onFinish;
    }

    public String getStrPassword() {
        return password.toString();
    }

    public ImageView getCancelImageView() {
        return (ImageView) findViewById(R.id.img_cancel);
    }

    public TextView getForgetTextView() {
        return (TextView) findViewById(R.id.tv_forget);
    }
}
