/*
 * A popup offering two choices. Tapping either one passes a fixed status string to the
 * DetailListener, if one is set, and closes the popup.
 */
package com.quavotro.assistant.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotro.assistant.R;

public class RedLyDetailPopupWindow extends PopupWindow {
    private View mView;
    private TextView detail_ysh_tv;
    private TextView detail_wsh_tv;
    private DetailListener detailListener;

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public interface DetailListener {
        void onPopDetail(String detail);
    }
    public RedLyDetailPopupWindow(final Activity context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.ly_detail_popupwindow, null);
        detail_ysh_tv = (TextView)mView.findViewById(R.id.detail_ysh_tv);
        detail_wsh_tv = (TextView)mView.findViewById(R.id.detail_wsy_tv);
        setContentView(mView);
        // The popup is sized to its content in both directions.
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A transparent background leaves only the layout's own drawing visible.
        setBackgroundDrawable(dw);

        detail_ysh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener != null) {
                    // Reports the first fixed string; the popup closes even when no listener is
                    // set.
                    detailListener.onPopDetail("已使用");
                }
                dismiss();
            }
        });
        detail_wsh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener != null) {
                    // Reports the second fixed string, then closes like the first choice.
                    detailListener.onPopDetail("未使用");
                }
                dismiss();
            }
        });
    }
}
