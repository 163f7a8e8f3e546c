/*
 * Lays out six wheels for year, month, day, hour, minute and second, each backed by its own
 * adapter, and converts between their positions and a Calendar. Wheel positions are offsets: the
 * year index plus START_YEAR gives the year, the month index is Calendar's zero-based month, and
 * the day index plus one gives the day of month. Listeners on the year and month wheels replace
 * the day adapter so its item count fits the selected month, and setTime does the same rebuild
 * before selecting the day. The string and millisecond setters all funnel into setTime(Calendar),
 * and getTime and getTextStr both read back through getCalendar.
 */
package com.quavotro.assistant.view.spinnerwheel.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.spinnerwheel.AbstractWheel;
import com.quavotro.assistant.view.spinnerwheel.OnWheelChangedListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 年月日时分秒选择器
 */
public class DateTimePicker extends LinearLayout {
    /**
     * Layout modes for configDateTimePicker; each picks which wheels stay visible, and any other
     * value shows all six.
     */
    public static final int DATE_PICKER = 1;
    public static final int DATE_PICKER_NO_YEAR = 2;
    public static final int DATE_PICKER_NO_DAY = 3;
    public static final int TIME_PICKER = 4;
    public static final int TIME_PICKER_NO_SECOND = 5;
    public static final int DATE_TIME_PICKER = 6;
    public static final int DATE_TIME_PICKER_FULL = 7;
    public static final int DATE_TIME_NO_MIN = 8;


    /**
     * Month numbers as one-based strings: 31-day months here, 30-day months in months_little.
     * February is in neither list, so lookups fall through to the leap-year test. Wheel indices
     * are converted before lookup, e.g. index 9 becomes "10" and matches this list.
     */
    String months_big[] = { "1", "3", "5", "7", "8", "10", "12" };
    String months_little[] = { "4", "6", "9", "11" };
    //数组转化为list 
    final List<String> list_big = Arrays.asList(months_big);
    final List<String> list_little = Arrays.asList(months_little);

    /**
     * Year range shared with YearArrayAdapter, which labels index i as START_YEAR + i and offers
     * END_YEAR - START_YEAR items, so the defaults cover 1900 through 2099.
     */
    public static int START_YEAR = 1900, END_YEAR = 2100;
    /**
     * Kept so the listeners can build new DayArrayAdapter instances after construction.
     */
    private Context mContext;
    private AbstractWheel yearWheel;
    private YearArrayAdapter yearAdapter;
    private AbstractWheel monthWheel;
    private MonthArrayAdapter monthAdapter;
    private AbstractWheel dayWheel;
    /**
     * Replaced rather than updated whenever the day count changes; every assignment is followed by
     * attaching it to dayWheel.
     */
    private DayArrayAdapter dayAdapter;
    private AbstractWheel hourWheel;
    private TimeArrayAdapter hourAdapter;
    private AbstractWheel minuteWheel;
    private TimeArrayAdapter minuteAdapter;
    private AbstractWheel secondWheel;
    private TimeArrayAdapter secondAdapter;

    public DateTimePicker(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public DateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Inflates the layout into this view, wires each wheel to its adapter with five visible items,
     * attaches the year and month listeners, and then selects the current date and time.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_date_time_picker, this);
        //联动需要三个参数：wheelView对象，年月日的数据源adapter
        yearWheel = (AbstractWheel) view.findViewById(R.id.year);
        yearWheel.setVisibleItems(5);
        yearAdapter = new YearArrayAdapter(mContext);
        yearWheel.setViewAdapter(yearAdapter);
        /*set year*/
        monthWheel = (AbstractWheel) view.findViewById(R.id.month);
        monthWheel.setVisibleItems(5);
        monthAdapter = new MonthArrayAdapter(mContext);
        monthWheel.setViewAdapter(monthAdapter);
        /*set month*/
        dayWheel = (AbstractWheel) view.findViewById(R.id.day);
        dayWheel.setVisibleItems(5);
        // Starts at 31 days; the setTime call at the end of init swaps in the count for the
        // current month.
        dayAdapter = new DayArrayAdapter(mContext, 1, 31);
        dayWheel.setViewAdapter(dayAdapter);
        /*set day*/
        hourWheel = (AbstractWheel) view.findViewById(R.id.hour);
        hourWheel.setVisibleItems(5);
        // Hours 0 to 23 give 24 items; minutes and seconds use 0 to 59 for 60 items each. The last
        // argument is appended to every label.
        hourAdapter = new TimeArrayAdapter(mContext, 0, 23, "时");
        hourWheel.setViewAdapter(hourAdapter);
        /*set hour*/
        minuteWheel = (AbstractWheel) view.findViewById(R.id.minus);
        minuteWheel.setVisibleItems(5);
        minuteAdapter = new TimeArrayAdapter(mContext, 0, 59, "分");
        minuteWheel.setViewAdapter(minuteAdapter);
        /*set minute*/
        secondWheel = (AbstractWheel) view.findViewById(R.id.second);
        secondWheel.setVisibleItems(5);
        secondAdapter = new TimeArrayAdapter(mContext, 0, 59, "秒");
        secondWheel.setViewAdapter(secondAdapter);
        /*set second*/
        yearWheel.addChangingListener(yearWheelChangedListener);
        monthWheel.addChangingListener(monthWheelChangedListener);
        setTime(Calendar.getInstance());
    }

    /**
     * Hides wheels with GONE so they take no space, but hidden wheels keep their positions and
     * still feed getCalendar: with TIME_PICKER the date wheels vanish, yet getTime still includes
     * the date they hold.
     */
    public void configDateTimePicker(int dateTimePickerInt) {

        if (dateTimePickerInt == DATE_PICKER) // 日期选择器
        {
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
            secondWheel.setVisibility(View.GONE);
        } else if (dateTimePickerInt == DATE_PICKER_NO_YEAR) // 不包含年份选择器
        {
            yearWheel.setVisibility(View.GONE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
            secondWheel.setVisibility(View.GONE);
        } else if (dateTimePickerInt == DATE_PICKER_NO_DAY) // 不包含日期选择器
        {
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.GONE);
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
            secondWheel.setVisibility(View.GONE);
        } else if (dateTimePickerInt == TIME_PICKER) // 时间选择器
        {
            yearWheel.setVisibility(View.GONE);
            monthWheel.setVisibility(View.GONE);
            dayWheel.setVisibility(View.GONE);
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
            secondWheel.setVisibility(View.VISIBLE);
        } else if (dateTimePickerInt == TIME_PICKER_NO_SECOND) // 不包含秒的时间选择器
        {
            yearWheel.setVisibility(View.GONE);
            monthWheel.setVisibility(View.GONE);
            dayWheel.setVisibility(View.GONE);
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
            secondWheel.setVisibility(View.GONE);
        } else if (dateTimePickerInt == DATE_TIME_PICKER) // 日期时间选择器
        {
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
            secondWheel.setVisibility(View.GONE);
        } else if (dateTimePickerInt == DATE_TIME_PICKER_FULL) // 完整的日期时间选择器
        {
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
            secondWheel.setVisibility(View.VISIBLE);
        } else if (dateTimePickerInt == DATE_TIME_NO_MIN) // 不含分的日期时间选择器
        {
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.GONE);
            secondWheel.setVisibility(View.GONE);
        } else {
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
            secondWheel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-derives the day count when the year changes, which only alters February: with February
     * selected, moving from index 124 (2024) to 123 (2023) swaps the 29-day adapter for a 28-day
     * one.
     */
    private OnWheelChangedListener yearWheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            int year_num = newValue + START_YEAR;

            if (list_big.contains(String.valueOf(monthWheel
                    .getCurrentItem() + 1))) {
                //数据源替换的方法adapter重新设置到控件里
                dayAdapter = new DayArrayAdapter(mContext, 1, 31);
                dayWheel.setViewAdapter(dayAdapter);
            } else if (list_little.contains(String.valueOf(monthWheel
                    .getCurrentItem() + 1))) {
                dayAdapter = new DayArrayAdapter(mContext, 1, 30);
                dayWheel.setViewAdapter(dayAdapter);
            } else {
                // Gregorian leap rule, divisible by 4 but not by 100, or by 400: 2000 gives 29
                // days, 1900 gives 28.
                if ((year_num % 4 == 0 && year_num % 100 != 0)
                        || (year_num % 400 == 0)) {
                    dayAdapter = new DayArrayAdapter(mContext, 1, 29);
                    dayWheel.setViewAdapter(dayAdapter);
                } else {
                    dayAdapter = new DayArrayAdapter(mContext, 1, 28);
                    dayWheel.setViewAdapter(dayAdapter);
                }
            }
        }
    };

    /**
     * Re-derives the day count when the month changes, reading the year from the year wheel:
     * newValue 1 is February, and with the year wheel at index 100 (2000) the day wheel gets 29
     * items.
     */
    private OnWheelChangedListener monthWheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            int month_num = newValue + 1;
            //判断大小月及是否闰年,用来确定"日"的数据
            //* 1.方法adapter准备数据源（替换）
            if (list_big.contains(String.valueOf(month_num))) {
                //2.方法adapter重新设置到控件
                dayAdapter = new DayArrayAdapter(mContext, 1, 31);
                dayWheel.setViewAdapter(dayAdapter);
            } else if (list_little.contains(String.valueOf(month_num))) {
                dayAdapter = new DayArrayAdapter(mContext, 1, 30);
                dayWheel.setViewAdapter(dayAdapter);
            } else {
                if (((yearWheel.getCurrentItem() + START_YEAR) % 4 == 0 && (yearWheel
                        .getCurrentItem() + START_YEAR) % 100 != 0)
                        || (yearWheel.getCurrentItem() + START_YEAR) % 400 == 0) {
                    dayAdapter = new DayArrayAdapter(mContext, 1, 29);
                    dayWheel.setViewAdapter(dayAdapter);
                } else {
                    dayAdapter = new DayArrayAdapter(mContext, 1, 28);
                    dayWheel.setViewAdapter(dayAdapter);
                }
            }
        }
    };

    /**
     * Moves every wheel to the given moment; a null calendar leaves them unchanged. The day
     * adapter is rebuilt for the target month before the day is selected, so a day such as the
     * 31st has an item to land on; day 15 selects index 14, while hour, minute and second map
     * directly to indices.
     */
    public void setTime(Calendar calendar) {
        if (calendar != null) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            // The year becomes its offset from START_YEAR, e.g. 2024 is index 124.
            yearWheel.setCurrentItem(year - START_YEAR);
            //月份会影响天数，所以设置月后要按目标月重新设置天的数据源
            monthWheel.setCurrentItem(month);

            if (list_big.contains(String.valueOf(month + 1))) {
                //数据源替换
                dayAdapter = new DayArrayAdapter(mContext, 1, 31);
                //数据源重新设置
                dayWheel.setViewAdapter(dayAdapter);
            } else if (list_little.contains(String.valueOf(month + 1))) {
                dayAdapter = new DayArrayAdapter(mContext, 1, 30);
                dayWheel.setViewAdapter(dayAdapter);
            } else {
                if ((year % 4 == 0 && year % 100 != 0)
                        || (year % 400 == 0)) {
                    dayAdapter = new DayArrayAdapter(mContext, 1, 29);
                    dayWheel.setViewAdapter(dayAdapter);
                } else {
                    dayAdapter = new DayArrayAdapter(mContext, 1, 28);
                    dayWheel.setViewAdapter(dayAdapter);
                }
            }

            /* 月替换以后  要把天重新调整 */
            dayWheel.setCurrentItem(day - 1);
            hourWheel.setCurrentItem(hour);
            minuteWheel.setCurrentItem(minute);
            secondWheel.setCurrentItem(second);
        }
    }

    /**
     * Reverses the offsets used by setTime. Calendar.set with these six fields leaves the
     * millisecond field untouched, so it keeps the value of the current instant taken by
     * getInstance.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(yearWheel.getCurrentItem() + START_YEAR,
                monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1,
                hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(),
                secondWheel.getCurrentItem());
        return calendar;
    }

    public void setTime(String time) {
        setTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Parses in the default locale and time zone; on a ParseException the stack trace is printed
     * and the picker falls back to the current date and time instead of throwing.
     */
    public void setTime(String time, String parten) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat(parten);
        Date date = null;
        try {
            date = simpledateformat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setTime(calendar);
    }

    public void setTime(long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setTime(calendar);
    }

    /**
     * Epoch milliseconds of the selected moment; this is the value the dialog hands to its
     * listener.
     */
    public long getTime() {
        return getCalendar().getTimeInMillis();
    }

    public String getTextStr() {
        return getFormatTime(getCalendar());
    }

    /**
     * Produces year-MM-dd HH:mm:ss, padding each field after the year to two digits; Calendar's
     * month is zero-based, so month field 2 and day 5 become "03" and "05".
     */
    private String getFormatTime(Calendar calendar) {
        DecimalFormat df = new DecimalFormat("00");
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return new StringBuffer().append(year).append("-")
                .append(df.format(month + 1)).append("-").append(df.format(day))
                .append(" ").append(df.format(hour)).append(":")
                .append(df.format(minute)).append(":").append(df.format(second)).toString();
    }

}
