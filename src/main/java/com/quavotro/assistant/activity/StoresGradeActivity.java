/*
 * Shows a store's grade as a star rating and opens a web page with the grading rules. The grade
 * arrives as a float intent extra and is applied to the rating bar in initView. Tapping the rules
 * row starts BaseWebviewActivity.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;

/**
 * 店铺等级
 */
public class StoresGradeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.my_grade_view)
    View myGradeView;
    @BindView(R.id.my_grade_tv)
    TextView myGradeTv;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.three_margin_line)
    View threeMarginLine;
    @BindView(R.id.see_seven_days_rules_layout)
    RelativeLayout seeSevenDaysRulesLayout;

    /**
     * Value shown by ratingBar; stays 0 when the intent carries no grade.
     */
    private float grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_stores_grade);
        initView();
    }

    private void initView() {
        setTitleStr("等级");
        if (getIntent() != null) {
            // getFloatExtra returns the default 0 when "grade" is absent, so a missing grade shows
            // an empty rating.
            grade = getIntent().getFloatExtra("grade", 0);
        }
        ratingBar.setRating(grade);
        // Listeners are attached after the rating is set; only the rules row is registered here.
        initEvent();
    }

    private void initEvent() {
        seeSevenDaysRulesLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back-button case: reports RESULT_CANCELED to the caller before closing.
            case R.id.ib_finish:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.see_seven_days_rules_layout:
                // BaseWebviewActivity reads the page address from the "url" extra.
                Intent intent = new Intent(StoresGradeActivity.this,
                        BaseWebviewActivity.class);
                intent.putExtra("url", "http://www.store-info.example/html/grade_contenct.html");
                startActivity(intent);
                break;

        }


    }
}
