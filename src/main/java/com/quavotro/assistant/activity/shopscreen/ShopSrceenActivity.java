/*
 * Shows a summary screen with two counts, a commission rate and a badge for pending records,
 * loaded over HTTP, plus three rows that open further screens. onCreate sets the layout, sends
 * clicks on the three rows to onClick and sets the title. onResume starts the request and onPause
 * cancels it, and dataRequest holds the pending request between the two. A parse failure shows a
 * toast and keeps the screen open, while a network error shows a toast and closes it.
 */
package com.quavotro.assistant.activity.shopscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;

import java.text.DecimalFormat;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopSrceenActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_wotoufang)
    TextView tvWotoufang;
    @BindView(R.id.tv_toufangwo)
    TextView tvToufangwo;
    @BindView(R.id.rl_toufang)
    RelativeLayout rlToufang;
    @BindView(R.id.rl_shenqingtoufang)
    RelativeLayout rlShenqingtoufang;
    @BindView(R.id.tv_shenqingjilu)
    TextView tvShenqingjilu;
    @BindView(R.id.tv_tab_car_count)
    TextView tvTabCarCount;
    @BindView(R.id.rl_shenqingjilu)
    RelativeLayout rlShenqingjilu;
    @BindView(R.id.tv_yongjin)
    TextView tvYongjin;

    /**
     * Handle of the request in flight, kept so onPause can cancel it; it is null before the first
     * request and after a cancel.
     */
    private Callback.Cancelable dataRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_shop_srceen);
        // Clicks on these three row ids arrive at this class's onClick, which starts one screen
        // per id.
        bindOnClick(null, new int[]{
                R.id.rl_toufang,
                R.id.rl_shenqingtoufang,
                R.id.rl_shenqingjilu,}, this);
        setTitleStr("购物屏");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Since this runs on every resume, the figures are fetched again each time the user comes
        // back from one of the screens opened in onClick.
        initData();
    }

    @Override
    public void onPause() {
        // The request is started again by initData in onResume.
        if (dataRequest != null) {
            dataRequest.cancel();
            dataRequest = null;
        }
        super.onPause();
    }


    private void initData() {
        // The request has no query parameters; the endpoint is Constant.ROOT plus a fixed path.
        RequestParams requestParams = new RequestParams(Constant.ROOT + "app/member/unionscreen/getInto.jhtml");
        dataRequest = x.http().get(requestParams, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to use a cached copy, so the displayed values
                // come from the network response in onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {

                    // The body must hold a "data" object; a body that is not JSON or lacks any key
                    // read below throws and goes to the catch.
                    JSONObject dataObject = new JSONObject(result).getJSONObject("data");
                    String meToOthercount = dataObject.getString("meToOthercount");
                    tvWotoufang.setText(" " + meToOthercount);

                    String otherToMecount = dataObject.getString("otherToMecount");
                    tvToufangwo.setText(" " + otherToMecount);

                    double agency = dataObject.getDouble("agency");
                    // The pattern prints at most four decimals and drops trailing zeros, so agency
                    // 12.5 shows as "12.5%" and 3.0 as "3%"; the float cast rounds the value to
                    // float precision before formatting.
                    DecimalFormat df = new DecimalFormat("###.####");
                    float profit = (float) agency;
                    tvYongjin.setText(df.format(profit) + "%");


                    String appplyRecordCount = dataObject.getString("appplyRecordCount");
                    // The badge is hidden only when the value is exactly the string "0"; any other
                    // string, such as "3", is shown as the badge text.
                    if ("0".equals(appplyRecordCount)) {
                        tvTabCarCount.setVisibility(View.GONE);
                    } else {
                        tvTabCarCount.setVisibility(View.VISIBLE);
                        tvTabCarCount.setText(appplyRecordCount);
                    }
                } catch (Exception e) {
                    // Views filled before the failing key keep their new text, and the screen
                    // stays open.
                    showToast("数据解析异常");
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request error closes the screen, which goes back to the previous one.
                showToast("请求网络失败", false);
                finish();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each case starts one screen with an explicit intent that carries no extras.
        switch (v.getId()) {
            case R.id.rl_toufang:
                Intent intentToufang = new Intent(ShopSrceenActivity.this, ToufangListActivity.class);
                startActivity(intentToufang);

                break;
            case R.id.rl_shenqingtoufang:
                Intent intentSqtoufang = new Intent(ShopSrceenActivity.this, ShenqingToufangActivity.class);
                startActivity(intentSqtoufang);
                break;
            case R.id.rl_shenqingjilu:
                Intent intentSqJilu = new Intent(ShopSrceenActivity.this, ShenqingJiluActivity.class);
                startActivity(intentSqJilu);
                break;

        }
    }
}
