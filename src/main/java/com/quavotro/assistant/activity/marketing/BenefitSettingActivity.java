/*
 * Screen that edits one percentage rate of a BenefitEntity taken from the launching intent: type 0
 * edits brokerage, and type 1 edits agency behind a union switch. init copies the entity into the
 * views, showing the stored fraction as a whole percent. submit validates the input, writes it
 * back into the same entity, and POSTs all rates to member/extension/update.jhtml. On success the
 * changed entity is returned to the caller under "benefit" with RESULT_OK, and the screen
 * finishes.
 */
package com.quavotro.assistant.activity.marketing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.BenefitEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class BenefitSettingActivity extends BaseActivity {

    @BindView(R.id.sb)
    SwitchButton sb;
    @BindView(R.id.union)
    LinearLayout union;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.value)
    EditText value;
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.role_text)
    TextView roleText;
    @BindView(R.id.role)
    TextView role;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Mode read from the "type" extra, defaulting to 0; 1 selects the union/agency screen.
     */
    private int type;

    /**
     * Entity being edited; init reads it without a null check, so the caller must supply it, and
     * submit mutates it in place.
     */
    private BenefitEntity benefit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_benefit_setting);
        type = getIntent().getIntExtra("type", 0);
        benefit = (BenefitEntity)getIntent().getSerializableExtra("benefit");
        setTitleStr(type == 0? "设置推广分润" : "设置联盟佣金");
        init();
    }

    private void init() {
        // setChecked runs before the listener is registered, so the listener does not fire for the
        // initial state; that is why the setting panel and divider visibility is also set
        // explicitly from the entity below.
        if (type == 1) {
            union.setVisibility(View.VISIBLE);
            sb.setChecked(benefit.isUnion());
            sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setting.setVisibility(sb.isChecked()? View.VISIBLE:View.GONE);
                    divider.setVisibility(sb.isChecked()? View.VISIBLE:View.GONE);
                }
            });
            setting.setVisibility(benefit.isUnion()? View.VISIBLE:View.GONE);
            divider.setVisibility(benefit.isUnion()? View.VISIBLE:View.GONE);
        }
        // Rates are stored as fractions and shown as whole percents, e.g. a stored 0.15 is
        // multiplied to 15 before formatting.
        value.setText(Utils.toIntString((type == 0? benefit.getBrokerage() : benefit.getAgency()) * 100));
        Utils.setCursorEnd(value);
        text.setText(type == 0? "设置推广分润" : "设置联盟佣金");
        roleText.setText(type == 0? "推广分润规则" : "联盟佣金规则");
        role.setText(type == 0? "设置推广分润，让顾客将购买的商品分享给他人，促成交易后，顾客作为分享者会获得推广分润。消费者变销售者，人人都给你卖货，扩大店铺经营半径，降低营销成本，实现业绩增长。\n" +
                "通过推广分润，所有门店的导购和所有的线上线下消费者，均转化为商品销售的业务员，深度挖掘潜在商机。" :
                "开通联盟佣金，让其他商家帮你推广商品，获得更多订单。\n" +
                "您只需为因其他商家而成功售出的商品付出佣金，交易不成功无需支付任何费用。\n" +
                "设置的佣金比例越高，其他商家推广的动力就越大哦！");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Returning false leaves normal EditText touch handling intact, and runOnUiThread is
        // needed because views may only be changed on the UI thread.
        value.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // Move the cursor back to the end once the touch has placed it
                    new Thread(){
                        @Override
                        public void run() {
                            try {
                                sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.setCursorEnd(value);
                                }
                            });
                        }
                    }.start();
                }
                return false;
            }
        });
    }

    private void submit() {
        Map<String, Object> params = new HashMap<>();
        // The edited value is checked only when its rate is active: always in mode 0, but in mode
        // 1 only while the switch is on.
        if (type == 0 || (type == 1 && sb.isChecked())) {
            String u = value.getText().toString();
            int iu = Utils.toInt(u);
            if (iu < 1) {
                showToast("数值不能小于 1 ！");
                return;
            }
            // temp is the other rate as a whole percent. For example, with a stored agency of 0.3,
            // temp is 30, so entering 75 gives 105 and is rejected, while 70 passes.
            int temp = (int) (type == 0?benefit.getAgency() * 100 : benefit.getBrokerage() * 100);
            if (iu + temp > 100) {
                showToast("推广分润和联盟佣金相加不能大于 100 ！");
                return;
            }
            if (type == 0) {
                // The server gets the rate as a double fraction and the entity a float, e.g. an
                // input of 15 becomes 0.15.
                params.put("brokerage", iu / 100.0);
                benefit.setBrokerage(iu / 100f);
            }
            else {
                params.put("agency", iu / 100.0);
                benefit.setAgency(iu / 100f);
            }
        }
        // The rate not being edited is always sent at its stored value; in mode 1 with the switch
        // off, agency is also sent unchanged from the entity.
        if (type == 0)
            params.put("agency", benefit.getAgency());
        else {
            params.put("brokerage", benefit.getBrokerage());
            if (!sb.isChecked())
                params.put("agency", benefit.getAgency());
        }
        // Mode 0 keeps the stored union flag, while mode 1 takes it from the switch; the server
        // receives it as 1 or 0.
        benefit.setUnion(type == 0? benefit.isUnion() : sb.isChecked());
        params.put("isUnion", benefit.isUnion()? 1 : 0);
        new XRequest(this, "member/extension/update.jhtml", "POST", params)
                .setOnRequestListener(new BaseRequestListener<String>() {
                    @Override
                    public void success(String result) {
                        showToast("执行成功！");
                        // The caller receives the same entity object that submit already updated,
                        // so its fields reflect the values just sent.
                        Intent intent = new Intent();
                        intent.putExtra("benefit", benefit);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void fail(int code) {

                    }
                }).execute();
    }
}
