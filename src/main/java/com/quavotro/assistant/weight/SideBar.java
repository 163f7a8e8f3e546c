/*
 * Letter index bar: onDraw stacks the 27 labels of b in equal bands down the view and colors the
 * band held in choose, while dispatchTouchEvent maps each touch's y to a band and updates choose.
 * When the band under the finger changes, the listener gets that label and the optional text view
 * shows it; release or cancel clears choose and hides the text view. Every touch event is consumed
 * here, so the view keeps the whole gesture.
 */
package com.quavotro.assistant.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母条（A–Z、#）：按住或滑过一个字母时告诉监听者，并在 textView 里放大显示它
 */
public class SideBar extends View {

    public static final String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index into b of the highlighted label; -1 means none.
     */
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer band height, e.g. a 540px view gives 540 / 27 = 20px per label.
        int singleHeight = getHeight() / b.length;
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#E8453C") : Color.parseColor("#666666"));
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
            float xPos = getWidth() / 2f - paint.measureText(b[i]) / 2;
            // Baseline at the bottom of band i, so with 20px bands label 0 sits in 0..20 and label
            // 1 in 20..40.
            canvas.drawText(b[i], xPos, singleHeight * i + singleHeight, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps y to a band, e.g. y = 100 in a 540px view gives (int) (100 / 540 * 27) = 5, label
        // F; y at or past the bottom gives 27 or more, which the range check below ignores.
        int c = (int) (event.getY() / getHeight() * b.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (choose != c && c >= 0 && c < b.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(b[c]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = c;
        }
        // Redraws after each event so the highlight follows choose.
        invalidate();
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
