/*
 * Shows a DateTimePicker in a dialog anchored to the bottom of the screen at two fifths of its
 * height. Optional arguments from getInstance(time, parten, type) set the starting time and the
 * wheel layout; the confirm button passes the selected time in epoch milliseconds to the listener,
 * if one is set, and both buttons dismiss the dialog.
 */
package com.quavotro.assistant.view.spinnerwheel.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavotro.assistant.R;

/**
 * 创建日期时间选择器的 Dialog
 */
public class DateTimePickerDialog extends DialogFragment {

    public static final String TAG = DateTimePickerDialog.class.getSimpleName();
    /**
     * Set through setListener; it lives only in this field, not in the arguments bundle.
     */
    public OnDateTimePickerListener listener;

    public void setListener(OnDateTimePickerListener listener) {
        this.listener = listener;
    }

    public static DateTimePickerDialog getInstance() {
        return new DateTimePickerDialog();
    }

    /**
     * Stores the arguments in the fragment bundle for onCreateDialog to read; time must match
     * parten, e.g. "2024-03-05" with "yyyy-MM-dd".
     */
    public static DateTimePickerDialog getInstance(String time, String parten, int type) {
        DateTimePickerDialog fragment = new DateTimePickerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        bundle.putString("parten", parten);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getInstance() 不设置参数，此时使用默认值
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Missing arguments default to type 0, which shows every wheel, and a null time, which
        // leaves the picker at the current time it selected when constructed.
        int type = bundle.getInt("type", 0);
        String time = bundle.getString("time");
        String parten = bundle.getString("parten");

        final Dialog dialog = new Dialog(getActivity(), R.style.DateTimePickDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_date_time_picker, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        final DateTimePicker picker = (DateTimePicker) view.findViewById(R.id.picker);
        if (!TextUtils.isEmpty(time)){
            picker.setTime(time,parten);
        }
        picker.configDateTimePicker(type);

        TextView txvCancel = (TextView) view.findViewById(R.id.txv_cancel);
        txvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView txvSure = (TextView) view.findViewById(R.id.txv_sure);
        txvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取选择器的日期时间
                String time = picker.getTextStr();
                // 输出选中时间
                Log.d("lhs", time);
                // 回调监听器
                if (listener != null) {
                    // Reports the moment as epoch milliseconds from getTime, not the formatted
                    // string logged above.
                    listener.onDateTimePicked(picker.getTime());
                }
                dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Two fifths of the screen's pixel height, e.g. 1920 pixels gives 768.
        wlp.height = getScreenHeight(getContext()) * 2 / 5;
        window.setAttributes(wlp);
        return dialog;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public interface OnDateTimePickerListener {
        void onDateTimePicked(long milliseconds);
    }

}
