/*
 * Confirmation popup that shows a delivery center and a time window built from deliveryData, a
 * timestamp in milliseconds. A value of 0 shows a fixed message instead. Otherwise the start is
 * formatted as year.month.day hour:minute, and an end hour two hours later is appended. OK calls
 * onHexiaoPopListener without dismissing, and cancel dismisses.
 */
package com.quavotro.assistant.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavotro.assistant.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OrderHexiaoPopWindow extends PopupWindow {
    private Context mContext;
    private View mView;
    private String deliveryCenter;
    private long deliveryData;
    TextView orderPopMenDianTv;
    TextView orderPopMenDianTimeTv;
    TextView orderPopCancle;
    TextView orderPopOk;

    public OrderHexiaoPopWindow(Context context, String deliveryCenter, long deliveryData) {
        super(context);
        mContext = context;
        this.deliveryCenter = deliveryCenter;
        this.deliveryData = deliveryData;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.order_hexiao_popwindow, null);
        setContentView(mView);
        initStyle();
        // initEvent must follow initView, because it uses the buttons that initView looks up.
        initView();
        initEvent();
    }

    private void initStyle() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }

    private void initEvent() {
        orderPopCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        orderPopOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onHexiaoPop();
            }
        });
    }

    private void initView() {
        orderPopMenDianTv = (TextView) mView.findViewById(R.id.order_pop_men_dian_tv);
        orderPopMenDianTimeTv = (TextView) mView.findViewById(R.id.order_pop_men_dian_time_tv);
        orderPopCancle = (TextView) mView.findViewById(R.id.order_pop_cancle);
        orderPopOk = (TextView) mView.findViewById(R.id.order_pop_ok);
        orderPopMenDianTv.setText(deliveryCenter);
        SimpleDateFormat sif2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        Log.e("deliveryData", deliveryData + "..." + sif2.format(deliveryData));
        if (deliveryData == 0) {
            orderPopMenDianTimeTv.setText("营业时间内不限");
        } else {
            // Calendar and SimpleDateFormat both use the device's default time zone, so the start
            // time and the derived end hour agree.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(deliveryData);
            SimpleDateFormat sif = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String year_month = sif.format(deliveryData);
            // The end hour is the start hour plus two, wrapping past midnight and dropping the
            // minutes. A 14:30 start gives 16, and a 23:10 start gives (23+2)%24 = 1.
            int hours = (calendar.get(Calendar.HOUR_OF_DAY) + 2) % 24;
            String s;
            // Single-digit hours are padded, so 1 becomes "01:00" and 16 becomes "16:00". A 14:30
            // start shows as its date, then 14:30-16:00.
            if (hours > 9)
                s = hours + ":00";
            else
                s = "0" + hours + ":00";
            orderPopMenDianTimeTv.setText(year_month + "-" + s);
        }
    }

    /**
     * Read when OK is clicked, so it can be set after construction; with null, OK does nothing.
     */
    public onHexiaoPopListener listener;

    public void setonHexiaoPopListener(onHexiaoPopListener listener) {
        this.listener = listener;
    }

    public interface onHexiaoPopListener {
        void onHexiaoPop();
    }
}
