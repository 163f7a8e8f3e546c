/*
 * Shows one month's bill: a year/month header, income and expense totals, and two pager tabs for
 * detail and statistics. calendar holds the chosen month. Its millis seed the fragments made in
 * getItem, and the month picker updates it and calls refresh on both fragments with a 1-based
 * month. Adapter keeps detailFragment and statisticsFragment pointing at the live instances,
 * including ones the FragmentManager restores. setTotal formats and shows the two totals.
 */
package com.quavotro.assistant.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.dialog.MonthYearPicker;
import com.quavotro.assistant.fragment.BillDetailFragment;
import com.quavotro.assistant.fragment.BillStatisticsFragment;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListFragment;

import java.util.Calendar;

public class BillActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout time;
    private TextView tv_year;
    private TextView tv_month;
    private TextView tv_out;
    private TextView tv_income;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView ib_finish;
    private TextView tvTitle;
    private Calendar calendar;
    private BillDetailFragment detailFragment;
    private BillStatisticsFragment statisticsFragment;
    private MonthYearPicker picker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        initUI();
        // Taps on the time row go to onClick below, which opens the month picker.
        findViewById(R.id.time).setOnClickListener(this);
        // calendar must exist before the adapter is set, because getItem reads its millis when the
        // pages are built.
        calendar = Calendar.getInstance();
        tv_year.setText(calendar.get(Calendar.YEAR) + "年");
        // Calendar.MONTH counts from 0, so January (0) is shown as "1".
        tv_month.setText("" + (calendar.get(Calendar.MONTH) + 1));
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("账单");
        // Tab labels come from Adapter.getPageTitle: detail first, statistics second.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initUI() {
        time = (LinearLayout) findViewById(R.id.time);
        tv_year = (TextView) findViewById(R.id.year);
        tv_month = (TextView) findViewById(R.id.month);
        tv_out = (TextView) findViewById(R.id.out);
        tv_income = (TextView) findViewById(R.id.income);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ib_finish = (ImageView) findViewById(R.id.ib_finish);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ib_finish.setOnClickListener(this);
        // This replaces the listener set just above, so the back image simply finishes the
        // activity.
        ib_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.time) {
            // The picker and its listener are built once. Later taps reopen the same picker,
            // preset to the current calendar millis.
            if (picker == null) {
                picker = new MonthYearPicker();
                picker.setListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tv_year.setText(year + "年");
                        tv_month.setText(""+(monthOfYear+1));
                        // Setting the day to 1 makes the stored millis point into the chosen
                        // month, whichever day was current before.
                        calendar.set(year, monthOfYear, 1);
                        // Both fragments receive a 1-based month. These fields are assigned in
                        // instantiateItem, so this relies on both pages having been created.
                        detailFragment.refresh(year, monthOfYear + 1);
                        statisticsFragment.refresh(year, monthOfYear + 1);
                    }
                });
            }
            picker.show(getSupportFragmentManager(), "billDate", calendar.getTimeInMillis());
        }

    }

    public void setTotal(float income, float out) {
        tv_income.setText(Utils.IntFormat(income));
        tv_out.setText(Utils.IntFormat(out));
    }

    class Adapter extends FragmentPagerAdapter {
        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only when the FragmentManager has no fragment for the position. Position 0 builds
         * the detail page and any other position builds statistics, each seeded with the current
         * calendar millis.
         */
        @Override
        public Fragment getItem(int position) {
            BaseListFragment fragment = null;
            if (position == 0) {
                detailFragment = BillDetailFragment.newInstance(calendar.getTimeInMillis());
                fragment = detailFragment;
            } else {
                statisticsFragment = BillStatisticsFragment.newInstance(calendar.getTimeInMillis());
                fragment = statisticsFragment;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns a restored fragment or one from getItem. Assigning the fields here
            // keeps them valid after recreation, when getItem is skipped.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                detailFragment = (BillDetailFragment) item;
            } else {
                statisticsFragment = (BillStatisticsFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, so only positions 0 and 1 reach getItem and instantiateItem.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "明细" : "统计";
        }
    }
}
