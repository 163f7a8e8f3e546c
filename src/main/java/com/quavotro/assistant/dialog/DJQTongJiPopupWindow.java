/*
 * Small popup with three text options. Each option reports a fixed code and then closes the popup.
 * The constructor inflates the layout, sizes the window to its content with a transparent
 * background, and wires every option the same way: call the listener if one is set, then dismiss.
 * detail_qb_tv sends 0, detail_wsy_tv sends 1 and detail_ysy_tv sends 2.
 */
package com.quavotro.assistant.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotro.assistant.R;

public class DJQTongJiPopupWindow extends PopupWindow {


    private View mView;

    private TextView detail_ysy_tv;
    private TextView detail_wsy_tv;
    private TextView detail_qb_tv;

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public DJQTongJiPopupWindow(Activity context) {

        super(context);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(R.layout.djq_tongji_pop, null);

        // The field detail_ysy_tv is bound to the view id detail_ysy_new_tv, and detail_wsy_tv is
        // bound to detail_wsy_new_tv.
        detail_ysy_tv = (TextView) mView.findViewById(R.id.detail_ysy_new_tv);
        detail_wsy_tv = (TextView) mView.findViewById(R.id.detail_wsy_new_tv);
        detail_qb_tv = (TextView) mView.findViewById(R.id.detail_qb_tv);

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a non-null background lets a touch outside close the popup.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        detail_qb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener!=null){
                    detailListener.onPopDetail(0);
                }
                dismiss();
            }
        });
        detail_wsy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener!=null){
                    detailListener.onPopDetail(1);
                }
                dismiss();
            }
        });
        detail_ysy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener!=null){
                    detailListener.onPopDetail(2);
                }
                dismiss();
            }
        });
    }

    /**
     * Optional. When none is set, a tap only dismisses the popup.
     */
    private DetailListener detailListener;
    public interface DetailListener{
        public void onPopDetail(int result);
    }

}
