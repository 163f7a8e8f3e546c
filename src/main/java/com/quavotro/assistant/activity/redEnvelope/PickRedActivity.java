/*
 * Runs the first screen of sending a red envelope: the user types an amount and a count, the
 * server is asked how much will be frozen, that figure is shown, and on confirm the envelope is
 * created and payment opens. Both text watchers read the two fields into the shared money and
 * count strings. They enable the confirm button only when both parse to positive numbers, then
 * call getFreezeMoney, whose response fills money_result and freezePrice. onClick later posts
 * those same money, count and freezePrice values. The static instance lets a later screen finish
 * this one, and onResume wipes the inputs each time the screen returns.
 */
package com.quavotro.assistant.activity.redEnvelope;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.PayActivity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发红包的第一个页面
 */

public class PickRedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.pick_red_confirm_btn)
    Button pick_red_confirm_btn;
    @BindView(R.id.pick_red_money)
    EditText pick_red_money;
    @BindView(R.id.pick_red_count)
    EditText pick_red_count;
    @BindView(R.id.pick_red_rule)
    EditText pick_red_rule;
    @BindView(R.id.money_result)
    TextView money_result;

    /**
     * Trimmed text of the amount field as of the last change in either field; onClick reads it,
     * and so do the freeze callbacks when they check whether a response is stale.
     */
    private String money;
    /**
     * Trimmed text of the count field, kept in step with money by both watchers.
     */
    private String count;
    /**
     * Set in initView and used by dispatchTouchEvent to hide the keyboard.
     */
    private InputMethodManager manager = null;

    /**
     * Latest created instance, set in onCreate, so RedGiveSuccesActivity can finish this screen.
     */
    public static PickRedActivity instance;
    private String feeStr;
    /**
     * Raw freezePrice string from the latest freeze response that matched the current input; it is
     * sent as freezeAmount on confirm and is null until such a response arrives.
     */
    private String freezePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_red_pick);
        instance = this;
        initView();
        initEvent();
    }

    private void initView() {
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        pick_red_confirm_btn = (Button) findViewById(R.id.pick_red_confirm_btn);
        pick_red_money = (EditText) findViewById(R.id.pick_red_money);
        pick_red_count = (EditText) findViewById(R.id.pick_red_count);
        pick_red_rule = (EditText) findViewById(R.id.pick_red_rule);
        money_result = (TextView) findViewById(R.id.money_result);

        // Starts disabled; only toggleTextBg(1), reached from a watcher once both inputs are
        // positive, enables it.
        pick_red_confirm_btn.setEnabled(false);
        // The filter is set on the amount field only; the count field is checked only by
        // Integer.parseInt in the watchers.
        pick_red_money.setFilters(new InputFilter[]{new InputMode()});
        setTitleStr("发红包");
        money_result.setText("￥0.00");

        pick_red_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当两个有一个为空时， 输出0.0
                money = pick_red_money.getText().toString().trim();
                // Qualified because the callback parameter named count shadows the field.
                PickRedActivity.this.count = pick_red_count.getText().toString().trim();

                if (TextUtils.isEmpty(money) || TextUtils.isEmpty(PickRedActivity.this.count)) {
                    money_result.setText("￥0.00");
                    toggleTextBg(0);
                } else {
                    // 判断输入钱数和数量
                    try {
                        double Amoney = Double.parseDouble(money);
                        int Acount = Integer.parseInt(PickRedActivity.this.count); // 间接判断金额数是否合法
                        // 输入金额和数量都必须大于0，否则重置结果并禁用按钮
                        if (Amoney > 0 && Acount > 0) {
                            toggleTextBg(1);
                            // One freeze request is sent per valid text change. Only the response
                            // for the current input overwrites money_result and freezePrice.
                            getFreezeMoney(money,PickRedActivity.this.count);
                        } else {
                            money_result.setText("￥0.00");
                            toggleTextBg(0);
                        }
                    } catch (Exception e) {
                        // A count beyond int range, such as 3000000000, or any text that fails to
                        // parse lands here; the button is disabled but money_result keeps its last
                        // text.
                        Log.e("PickRed", "输入钱数或数量过多");
                        e.printStackTrace();
                        toggleTextBg(0);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same logic as the amount watcher, so a change in either field recomputes from both
        // fields.
        pick_red_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                money = pick_red_money.getText().toString().trim();
                PickRedActivity.this.count = pick_red_count.getText().toString().trim();

                if (TextUtils.isEmpty(money) || TextUtils.isEmpty(PickRedActivity.this.count)) {
                    money_result.setText("￥0.00");
                    toggleTextBg(0);
                } else {
                    // 判断输入钱数和数量
                    try {
                        double Amoney = Double.parseDouble(money);
                        int Acount = Integer.parseInt(PickRedActivity.this.count); // 间接判断金额数是否合法
                        // 输入金额和数量都必须大于0，否则重置结果并禁用按钮
                        if (Amoney > 0 && Acount > 0) {
                            toggleTextBg(1);
                            getFreezeMoney(money,PickRedActivity.this.count);
                        } else {
                            money_result.setText("￥0.00");
                            toggleTextBg(0);
                        }
                    } catch (Exception e) {
                        Log.e("PickRed", "输入钱数或数量过多");
                        e.printStackTrace();
                        toggleTextBg(0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initEvent() {
        pick_red_confirm_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pick_red_confirm_btn:
                // money, count and freezePrice hold whatever the last text change and the last
                // matching freeze response left in them.
                Map<String, Object> p = new HashMap<>();
                p.put("amount", money);
                p.put("count", count);
                p.put("freezeAmount",freezePrice);
                new XRequest(this, "member/redPacket/add.jhtml", "POST", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        try {
                            // Expects data.id as a long and data.sn as a string; if either is
                            // missing the parse throws and the toast below is shown instead of
                            // opening payment.
                            JSONObject data = new JSONObject(result).getJSONObject("data");
                            long id = data.getLong("id");
                            String sn = data.getString("sn");
                            // Stores the envelope id as a string and the payment type marker in
                            // global fields before PayActivity starts.
                            Constant.RED_ID = id + "";
                            Constant.WEIXIN_TYPE = Constant.WEIXIN_RED;
                            Intent intent = new Intent(PickRedActivity.this, PayActivity.class);
                            intent.putExtra("sn", sn);
                            intent.putExtra("type", 0);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        } catch (Exception e) {
                            showToast("数据解析异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {

                    }
                }).execute();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wiping the fields fires both watchers with empty text, which also resets money_result
        // and disables the button, so returning from payment shows a blank form.
        clearStyle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch-down before the touched view sees it, so a tap anywhere hides the
        // keyboard and drops focus from both fields; super is still called, so the tap is
        // delivered normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                pick_red_count.clearFocus();
                pick_red_money.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //解析冻结资金的预算金额，与后台交互
    private void getFreezeMoney(final String moneyT, final String countT) {
        // Posts through xUtils with a full URL (the server root setting), unlike the submit
        // request, which goes through XRequest with a relative path.
        RequestParams params = new RequestParams(Constant.ROOT + "app/member/redPacket/freeze.jhtml");
        params.addBodyParameter("amount", moneyT);
        params.addBodyParameter("count", countT);
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("Hsia", "result" + result);
                // moneyT and countT were captured when the request was sent; if either differs
                // from the current fields, the user has typed since and the response is dropped.
                // Example: a request for 10 and 2 is sent, the user changes the count to 3, and
                // the reply for 2 is ignored.
                if (!moneyT.equals(money) || !countT.equals(PickRedActivity.this.count)) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    String freezeAmount = data.getString("freezeAmount");
                    // feeStr and the displayed result both come from data.freezeAmount, while
                    // freezePrice is kept as the raw string.
                    feeStr = Utils.doubleTo2Str(Double.valueOf(freezeAmount));
                    freezePrice = data.getString("freezePrice");
                    money_result.setText("￥" + Utils.doubleTo2Str(Double.parseDouble(freezeAmount)));
                } catch (Exception e) {
                    showToast("数据解析异常");
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Resets only when the failed request still matches the input, so a late error
                // cannot clear a newer result.
                if (moneyT.equals(money) && countT.equals(PickRedActivity.this.count)) {
                    money_result.setText("￥0.00");
                    toggleTextBg(0);
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * 0 disables the button with the plain background and 1 enables it with the other drawable;
     * any other value changes nothing.
     */
    private void toggleTextBg(int type) {
        switch (type) {
            case 0:
                pick_red_confirm_btn.setBackgroundResource(R.drawable.pick_red_btn_shape);
                pick_red_confirm_btn.setEnabled(false);
                break;
            case 1:
                pick_red_confirm_btn.setBackgroundResource(R.drawable.pick_red_btn_shape_pre);
                pick_red_confirm_btn.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Called from onResume; the setText calls here also pass through both watchers.
     */
    private void clearStyle() {
        money_result.setText("￥0.00");
        pick_red_money.setText("");
        pick_red_count.setText("");
        pick_red_money.clearFocus();
        pick_red_count.clearFocus();
        toggleTextBg(0);
    }

    /**
     * Limits the amount field to digits and at most one decimal point, with no leading point and
     * at most two digits after the point when typing at the end.
     */
    public class InputMode implements InputFilter {
        private static final String POINTER = ".";
        private static final String ZERO = "0";
        private static final int POINTER_LENGTH = 2;
        private static final int MAX_VALUE = Integer.MAX_VALUE;

        Pattern mPattern;

        public InputMode() {
            // Matches any run of digits and points, including the empty string.
            mPattern = Pattern.compile("([0-9]|\\.)*");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceText = source.toString();
            String destText = dest.toString();
            // 验证删除等按键
            if (TextUtils.isEmpty(sourceText)) {
                // An empty source means a deletion; returning empty lets it proceed unchanged.
                return "";
            }
            // 验证非数字或者小数点的情况
            Matcher matcher = mPattern.matcher(source);
            if (destText.contains(POINTER)) {
                if (!matcher.matches()) {
                    return "";
                } else {
                    if (POINTER.equals(sourceText)) { // 已经存在小数点的情况下，不能再输入小数点
                        return "";
                    }
                }

                // 小数点后最多两位
                int index = destText.indexOf(POINTER);
                // length is the distance from the point to the end of the replaced range. Example:
                // dest "12.3" with the cursor at the end gives index 2, dend 4, length 2, so a
                // digit is accepted. For "12.34" length is 3 and the insert is rejected by
                // returning the replaced text, which is empty for a plain insert.
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            } else {
                if (!matcher.matches()) {
                    return "";
                } else {
                    // A point typed into an empty field is rejected, so the amount never starts
                    // with a point.
                    if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {
                        return "";
                    }
                }
            }

            // For a plain insert dstart equals dend, so this is just the typed text.
            return dest.subSequence(dstart, dend) + sourceText;
        }
    }
}
