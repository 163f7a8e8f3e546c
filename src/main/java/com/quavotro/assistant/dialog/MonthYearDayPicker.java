/*
 * Shows a dialog with month, day and year wheels preset from a millisecond time, and on confirm
 * reports the chosen date to an OnDateSetListener. Callers set the listener with setListener and
 * open the dialog with show(fm, tag, time), which stores the time before onCreateDialog reads it.
 * The listener is read only when the confirm button is pressed. Before it is reported, the day is
 * trimmed to the length of the chosen month, and the month is reported 0-based as Calendar counts
 * it.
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

public class MonthYearDayPicker extends DialogFragment {
    private NumberPicker monthPicker;
    private DatePickerDialog.OnDateSetListener listener;
    private NumberPicker yearPicker,dayPicker;

    /**
     * Milliseconds used to preset the wheels; it stays 0, the epoch instant, if the plain show(fm,
     * tag) is used instead of the three-argument show.
     */
    private long time;

    /**
     * Bounds of the year wheel's range.
     */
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

        View dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_month_day_picker, null);
        monthPicker = (NumberPicker) dialog.findViewById(R.id.picker_month);
        yearPicker = (NumberPicker) dialog.findViewById(R.id.picker_year);
        dayPicker = (NumberPicker) dialog.findViewById(R.id.picker_day);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar months run 0 to 11 while the wheel shows 1 to 12, so the preset adds 1 and
        // confirm subtracts it: March is MONTH 2, shown as 3.
        monthPicker.setValue(cal.get(Calendar.MONTH) + 1);

        dayPicker.setMinValue(1);
        // The day wheel offers 31 days whatever the month; the confirm handler trims the value to
        // the real month length.
        dayPicker.setMaxValue(31);
        dayPicker.setValue(cal.get(Calendar.DAY_OF_MONTH));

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
                                    Calendar picked = Calendar.getInstance();
                                    // clear() drops the fields taken from the current time, so the
                                    // calendar holds just the picked year and month on day 1, and
                                    // getActualMaximum gives that month's length.
                                    picked.clear();
                                    picked.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                                    // Example: year 2023, month wheel 2 and day wheel 31 set
                                    // February 2023, whose last day is 28, so 28 is reported.
                                    int day = Math.min(dayPicker.getValue(),
                                            picked.getActualMaximum(Calendar.DAY_OF_MONTH));
                                    // There is no DatePicker view, so null goes in as the view
                                    // argument.
                                    listener.onDateSet(null, yearPicker.getValue(),
                                            monthPicker.getValue() - 1, day/* day */);
                                    Log.e("MonthYearDayPicker",yearPicker.getValue()+"..."+dayPicker.getValue());
                                    Log.e("MonthYearDayPicker",(monthPicker.getValue() - 1)+"");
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
     * Stores the time first so that onCreateDialog, which runs after show, presets the wheels from
     * it.
     */
    public void show(FragmentManager fm, String tag, long time) {
        this.time = time;
        show(fm, tag);
    }

}
