/*
 * Shows a dialog with month and year wheels preset from a millisecond time, and reports the
 * confirmed choice to an OnDateSetListener. setListener and show(fm, tag, time) set the state
 * before onCreateDialog builds the wheels. The listener is checked only when confirm is pressed.
 * The flow matches the month, year and day picker, but this dialog has no day wheel.
 */
package com.quavotro.assistant.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;

import com.quavotro.assistant.R;

import java.util.Calendar;

public class MonthYearPicker extends DialogFragment{

    private NumberPicker monthPicker;
    private DatePickerDialog.OnDateSetListener listener;
    private NumberPicker yearPicker;

    /**
     * Milliseconds used to preset the wheels; it stays 0, the epoch instant, when the plain
     * show(fm, tag) is used.
     */
    private long time;

    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2099;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt with its recreated screen, the picker has lost its date and its listener: it
        // closes, and the screen's button opens a new one.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        View dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_month_picker, null);
        monthPicker = (NumberPicker) dialog.findViewById(R.id.picker_month);
        yearPicker = (NumberPicker) dialog.findViewById(R.id.picker_year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The wheel shows months 1 to 12 but Calendar counts 0 to 11, hence +1 here and -1 on
        // confirm.
        monthPicker.setValue(cal.get(Calendar.MONTH) + 1);

        int year = cal.get(Calendar.YEAR);

        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setValue(year);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("请选择月份")
                .setView(dialog)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // With no listener set, confirm only closes the dialog.
                                if (listener != null) {
                                    // The day argument is always 0, so only year and month carry
                                    // the choice; the view argument is null because there is no
                                    // DatePicker.
                                    listener.onDateSet(null, yearPicker.getValue(),
                                            monthPicker.getValue() - 1, 0/* day */);
                                    Log.e("MonthYearPicker",yearPicker.getValue()+"...");
                                    Log.e("MonthYearPicker",(monthPicker.getValue() - 1)+"");
                                }
                            }
                        }
                )
                .setNegativeButton("取消", null);

        return builder.create();
    }

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the time first so that onCreateDialog, which runs after show, reads it.
     */
    public void show(FragmentManager fm, String tag, long time) {
        this.time = time;
        show(fm, tag);
    }

}
