/*
 * Counts down on a button: each tick disables it and shows the whole seconds left, and when time
 * runs out it re-enables the button with a retry label. Callers pass the total and the interval in
 * milliseconds, then call start().
 */
package com.quavotro.assistant.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/*获取验证码进行计时操作的类*/
public class TimeCount extends CountDownTimer {
    private Button getSecretBtn;
    private Context mContext;
    public TimeCount(long millisInFuture, long countDownInterval, Button getSecretBtn, Context context) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.getSecretBtn=getSecretBtn;
        this.mContext=context;
    }
    @Override
    public void onFinish() {//计时完毕时触发
        getSecretBtn.setClickable(true);
        getSecretBtn.setText("重新获取");
    }
    @Override
    public void onTick(long millisUntilFinished){//计时过程显示
        getSecretBtn.setClickable(false);
        // Integer division truncates, so 59500 ms left shows as 59.
        getSecretBtn.setText(millisUntilFinished /1000+"秒");
    }
}
