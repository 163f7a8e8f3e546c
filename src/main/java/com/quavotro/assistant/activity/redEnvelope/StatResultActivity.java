/*
 * Reads the two extras once in onCreate and posts the success event only when Type matches. It
 * ends with one of two buttons, and only the continue button sets a result and posts
 * ContinueXJQEvent.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.events.ContinueXJQEvent;
import com.quavotro.assistant.events.XJQLoginSuceessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫码登记优惠券的结果：Type 为服务器的 message.type，Message 为 message.content。
 * 登记成功时发出 XJQLoginSuceessEvent（现金券界面刷新数量）；“继续扫码”以 RESULT_OK 返回并发出
 * ContinueXJQEvent，调用者再打开扫码
 */
public class StatResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_stat_result);
        setTitleStr("登记结果");
        // Compared as "success".equals(...), so a missing Type extra counts as a failure instead
        // of throwing.
        boolean success = "success".equals(getIntent().getStringExtra("Type"));
        if (success) {
            EventBus.getDefault().post(new XJQLoginSuceessEvent());
        }
        ((TextView) findViewById(R.id.tv_stat_title)).setText(success ? "登记成功" : "登记失败");
        ((TextView) findViewById(R.id.tv_stat_message)).setText(getIntent().getStringExtra("Message"));
        findViewById(R.id.btn_stat_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish so the caller's onActivityResult sees RESULT_OK.
                setResult(RESULT_OK);
                EventBus.getDefault().post(new ContinueXJQEvent());
                finish();
            }
        });
        findViewById(R.id.btn_stat_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives RESULT_CANCELED and no
                // continue event is posted.
                finish();
            }
        });
    }
}
