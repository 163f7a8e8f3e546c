/*
 * Runs a withdrawal screen with two channels, a bank card and the llWx panel; tvCz and tvZc switch
 * which panel and commit button show. onCreate starts a profile request and a
 * balance-then-bank-list chain, and adds text watchers that enable the commit buttons and, one
 * second after each edit, fetch a fee and show the net amount. The async callbacks fill
 * listEntity, datalist and bankCard, which the commit handlers read later. A valid commit opens
 * the shared password dialog, whose submit posts the withdrawal.
 */
package com.quavotro.assistant.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BankListActivity;
import com.quavotro.assistant.dialog.EditPwdDialog;
import com.quavotro.assistant.dialog.InfoDialog;
import com.quavotro.assistant.dialog.TDialog;
import com.quavotro.assistant.model.ChongZhiEntity;
import com.quavotro.assistant.model.StoresIdEntity;
import com.quavotro.assistant.model.WithDrawCardEntity;
import com.quavotro.assistant.model.WithdrawResultEntity;
import com.quavotro.assistant.model.monitor.BankCard;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Base64Util;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuanchuActivity extends BaseActivity {

    /**
     * These fields are filled by ZhuanchuActivity$$ViewBinder when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_cz)
    TextView tvCz;
    @BindView(R.id.tv_zc)
    TextView tvZc;
    @BindView(R.id.ll_yh)
    LinearLayout llYh;
    @BindView(R.id.tv_sxf)
    TextView tvSxf;
    @BindView(R.id.tv_sjdz)
    TextView tvSjdz;
    @BindView(R.id.ll_zcyhk)
    LinearLayout llZcyhk;//转出到银行卡
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.tv_wxsxf)
    TextView tvWxsxf;
    @BindView(R.id.tv_wxsjdz)
    TextView tvWxsjdz;
    @BindView(R.id.ll_zcwx)
    LinearLayout llZcwx;
    @BindView(R.id.view_yhk)
    View viewYhk;
    @BindView(R.id.view_wx)
    View viewWx;
    @BindView(R.id.tv_yhk_commit)
    TextView tvYhkCommit;
    @BindView(R.id.tv_wx_commit)
    TextView tvWxCommit;
    @BindView(R.id.et_yhk)
    EditText etYhk;
    @BindView(R.id.et_wx)
    EditText etWx;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    /**
     * Read from the "balance" intent extra and used only in the two input hints; the entered
     * amount is never compared with it.
     */
    private String balance;
    private EditPwdDialog editPwdDialog;//密码框
    /**
     * Set only by the profile request's success callback; while it is still null, the bank-card
     * commit click returns without feedback.
     */
    private StoresIdEntity listEntity; //个人信息
    /**
     * Only its emptiness is checked, in the commit guard; the card actually sent is the one held
     * in bankCard.
     */
    private List<WithDrawCardEntity.DataBean> datalist; //银行卡列表
    private InfoDialog infoDialog;
    /**
     * Starts as the first card of the fetched list and is replaced by the card returned from
     * BankListActivity; withdraw sends its id.
     */
    private BankCard bankCard;//默认银行卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanchu);
        // Binding must come after setContentView, and before anything below touches the view
        // fields.
        ButterKnife.bind(this);
        // Number class plus the decimal flag, without the signed flag, limits typing to digits and
        // a decimal point, so a minus sign cannot be entered.
        etWx.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etYhk.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        initOwnView();
        initData();
        balance = getIntent().getStringExtra("balance");
        editPwdDialog = new EditPwdDialog();
        etYhk.setHint("可提现金额" + balance + "元");
        etWx.setHint("可提现金额" + balance + "元");

        SharedPreferences prefs = getSharedPreferences("wxuser", MODE_PRIVATE);
        String name = prefs.getString("nickname", "defaultname");
        //获取认证信息
        XRequest matchRequest = new XRequest(this, "member/my/view.jhtml");
        // success stores the profile for the commit checks; fail only removes a progress dialog
        // and leaves listEntity null.
        matchRequest.setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
            @Override
            public void success(StoresIdEntity response) {
                listEntity = response;
            }

            @Override
            public void fail(int code) {
                removeProgressDialog();
            }
        }).execute();
        //计算转出到银行卡手续费
        etYhk.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button is enabled for any non-empty text; whether the text parses as a
                // number is checked only on click.
                if (etYhk.getText().toString().length() > 0) {
                    tvYhkCommit.setEnabled(true);
                } else {
                    tvYhkCommit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit posts its own delayed run on a new Handler tied to this main-thread
                // looper, and earlier posts are not removed. Typing "12" therefore runs calculate
                // twice, each about a second after its keystroke, and both runs read the field's
                // text at the moment they run.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        calculate();
                    }
                }, 1000);
            }
        });
        //计算转出到微信手续费
        etWx.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etWx.getText().toString().length() > 0) {
                    tvWxCommit.setEnabled(true);
                } else {
                    tvWxCommit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same one-second deferral as the bank field, feeding calculateWx instead.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        calculateWx();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Wires every click handler. tvCz and tvZc only toggle which channel's panel, indicator view
     * and commit button are visible; both commit handlers validate before opening the shared
     * password dialog.
     */
    private void initOwnView() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //切换到转出到银行卡
        tvCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llZcyhk.setVisibility(View.VISIBLE);
                viewYhk.setVisibility(View.VISIBLE);
                viewWx.setVisibility(View.GONE);
                llZcwx.setVisibility(View.GONE);
                tvYhkCommit.setVisibility(View.VISIBLE);
                tvWxCommit.setVisibility(View.GONE);
            }
        });
        //切换到转出到微信
        tvZc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llZcyhk.setVisibility(View.GONE);
                llZcwx.setVisibility(View.VISIBLE);
                viewYhk.setVisibility(View.GONE);
                viewWx.setVisibility(View.VISIBLE);
                tvYhkCommit.setVisibility(View.GONE);
                tvWxCommit.setVisibility(View.VISIBLE);
            }
        });
        //转出到银行卡提交
        tvYhkCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile request may not have returned yet; in that case the click does
                // nothing.
                if (listEntity == null) {
                    return;
                }
                // Any status other than "success" or "wait" opens the authentication prompt,
                // "wait" only shows a notice, and only "success" goes on to the card and amount
                // checks.
                if (!listEntity.getAuthStatus().equals("success") && !listEntity.getAuthStatus().equals("wait")) {
                    authState();
                } else if (listEntity.getAuthStatus().equals("wait")) {
                    TDialog.Builder builder = new TDialog.Builder(ZhuanchuActivity.this);
                    builder.setMessage("系统正在审核!");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                } else if (bankCard == null && (datalist == null || datalist.size() == 0)) {
                    showToast("请选择需要转入的银行卡！");
                } else {
                    final String amount = etYhk.getText().toString();
                    // isAmount rejects text that Double cannot parse, such as "." or "1.2.3".
                    if (TextUtils.isEmpty(amount) || !isAmount(amount)) {
                        showToast("请输入提现金额！");
                    } else if (Double.parseDouble(amount) > 10000) {
                        showToast("单笔限额1万元！");
                    } else {
                        // The dialog is given the amount text, but withdraw re-reads etYhk when
                        // the password is submitted.
                        editPwdDialog.setCash(amount);
                        editPwdDialog.showDialog(getSupportFragmentManager(), new EditPwdDialog.OnSubmitLstener() {
                            @Override
                            public void onSubmit(String mima) {
                                withdraw(mima);
                            }
                        });
                    }
                }
            }
        });
        //到银行列表页面
        llYh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZhuanchuActivity.this, BankListActivity.class);
                intent.putExtra("back", "back");
                // Request code 1 is not checked in onActivityResult, which treats any RESULT_OK as
                // a card selection.
                startActivityForResult(intent, 1);

            }
        });
        //转出到微信提交
        tvWxCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the bank path, this channel has no authentication or card checks, and its
                // limit is 20000, applied the same strict way.
                String amount = etWx.getText().toString();
                if (TextUtils.isEmpty(amount) || !isAmount(amount)) {
                    showToast("请输入提现金额！");
                } else if (Double.parseDouble(amount) > 20000) {
                    showToast("单笔限额2万元！");
                } else {
                    editPwdDialog.setCash(amount);
                    editPwdDialog.showDialog(getSupportFragmentManager(), new EditPwdDialog.OnSubmitLstener() {
                        @Override
                        public void onSubmit(String mima) {
                            withdrawWx(mima);
                        }
                    });
                }
            }
        });
    }

    /**
     * 转出到银行卡
     *
     * @param pwd 提现密码
     */
    private void withdraw(String pwd) {
        String amount = etYhk.getText().toString();
        Map<String, Object> params = new HashMap<>();
        // The password is Base64-encoded before sending. The amount is the raw field text and type
        // is the fixed string "0".
        params.put("enPassword", Base64Util.encode(pwd));
        params.put("amount", amount);
        params.put("type", "0");
        params.put("memberBankId", bankCard.getId());
        XRequest request = new XRequest(this, "member/cash/save.jhtml", "POST", params);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {

            @Override
            public void onSuccess(BaseActivity activity, String result) {
                WithdrawResultEntity withdrawResult = new Gson().fromJson(result, WithdrawResultEntity.class);
                // Any message type other than "success" shows the server's text and keeps the
                // screen open. On success the refresh request starts, a toast is shown and the
                // activity finishes, so getInfo's reply can arrive after finish.
                if (withdrawResult.getMessage().getType().compareTo("success") != 0) {
                    showToast(withdrawResult.getMessage().getContent());
                } else {
                    getInfo();
                    showToast("提现成功");
                    finish();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    /**
     * 转出到微信
     *
     * @param pwd 提现密码
     */
    private void withdrawWx(String pwd) {
        String amount = etWx.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("enPassword", Base64Util.encode(pwd));
        XRequest request = new XRequest(this, "member/wallet/weixinWallet.jhtml", "POST", params);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // The message type is not checked here. The server's text is shown, the dialog
                // dismissed and the screen closed on every parsed reply.
                WithdrawResultEntity withdrawResult = new Gson().fromJson(result, WithdrawResultEntity.class);
                showToast(withdrawResult.getMessage().getContent());
                editPwdDialog.dismiss();
                finish();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    //更新余额信息
    private void getInfo() {
        // Stores the fetched member record through UserManager.setUser. The password dialog is
        // dismissed only when this request succeeds.
        XRequest request = new XRequest(this, "member/view.jhtml");
        request.setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
            @Override
            public void success(StoresIdEntity s) {
                UserManager.setUser(s);
                editPwdDialog.dismiss();
            }

            @Override
            public void fail(int code) {

            }
        }).execute();
    }

    /**
     * 获取余额后加载银行卡列表
     */
    private void initData() {
        Map<String, Object> p = new HashMap<>();
        // The bank list is requested only from this call's success. If the balance call fails, no
        // list loads, and bankCard stays null until a card is picked in BankListActivity.
        XRequest request2 = new XRequest(this, "member/balance.jhtml", "GET", p);
        request2.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                ChongZhiEntity entity = new Gson().fromJson(result, ChongZhiEntity.class);
                initBankListData();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();
    }

    /**
     * 解析银行卡列表
     */
    private void initBankListData() {
        XRequest request = new XRequest(this, "member/bank/list.jhtml");
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // datalist comes from the typed entity, while bankCard comes from a second parse
                // of the same JSON through Utils.getListFromMixedData. The first card becomes the
                // default shown in tvBank as name(number).
                WithDrawCardEntity entity = new Gson().fromJson(result, WithDrawCardEntity.class);
                datalist = entity.getData();
                if (datalist == null || datalist.size() == 0) {

                } else {
                    List<BankCard> list = Utils.getListFromMixedData(ZhuanchuActivity.this, result, BankCard.class);
                    bankCard = list.get(0);
                    tvBank.setText(bankCard.getBankName() + "(" + bankCard.getCardNo() + ")");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).setBackstage(false).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is taken as a card carried in the "BankCard" extra, and it overrides the
        // default card.
        if (resultCode == RESULT_OK) {
            //银行卡列表页回传选中的银行卡
            bankCard = (BankCard) data.getSerializableExtra("BankCard");
            tvBank.setText(bankCard.getBankName() + "(" + bankCard.getCardNo() + ")");
        }

    }

    /**
     * 认证状态
     */
    private void authState() {
        // infoDialog is held in a field so this listener can dismiss it after opening
        // InfoAuthActivity.
        infoDialog = new InfoDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ZhuanchuActivity.this, InfoAuthActivity.class);
                startActivity(intent);
                infoDialog.dismiss();
            }
        });
        infoDialog.showText("该功能只针对实名认证通过的用户！");
        infoDialog.yesBtn("去认证");
        infoDialog.show();
    }

    /**
     * 计算提现手续费
     */
    private void calculate() {

        // Reads the field when the delayed run fires, not when the edit happened, so every queued
        // run uses the latest text.
        String amount = etYhk.getText().toString();
        if (TextUtils.isEmpty(amount) || !isAmount(amount)) {
            // Empty or unparsable input resets the fee label to 0 without a request; tvSjdz keeps
            // its last value.
            tvSxf.setText("手续费：￥" + 0);
        } else {

            Map<String, Object> params = new HashMap<>();
            // The amount is sent here as a Float, while calculateWx sends the raw string.
            params.put("amount", Float.valueOf(amount));
            params.put("method", "fast");
            XRequest xRequest = new XRequest(this, "member/cash/calculate.jhtml", "POST", params);
            xRequest.setOnRequestListener(new BaseRequestListener<Float>() {
                @Override
                public void success(Float s) {
                    // The field may have changed while the request was in flight. If it no longer
                    // parses, the reply is dropped; otherwise the net figure uses the current
                    // text, which can differ from the amount the fee was computed for.
                    if (!isAmount(etYhk.getText().toString())) {
                        return;
                    }
                    tvSxf.setText("手续费：￥" + Utils.IntFormat(s.floatValue()));
                    // Net arrival is the entered amount minus the fee. With "100" and a fee of
                    // 0.6, sjdz is 99.4 as a float, and String.valueOf keeps the short decimal
                    // "99.4" for the BigDecimal rather than the float's binary expansion.
                    float sjdz = Float.valueOf(etYhk.getText().toString()) - s;

                    //保留两位小数
                    BigDecimal bigDecimal = new BigDecimal(String.valueOf(sjdz));
                    // HALF_UP to two places turns 99.125 into 99.13. After the float cast,
                    // trailing zeros drop when printed, so 99.40 shows as "99.4".
                    float money = (float) bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvSjdz.setText(money + "");

                }

                @Override
                public void fail(int code) {
                }
            }).setBackstage(true).execute();
        }
    }

    /**
     * Accepts whatever Double.parseDouble accepts, including surrounding spaces or exponent forms
     * such as "1e3"; only NumberFormatException counts as invalid.
     */
    private boolean isAmount(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void calculateWx() {
        // Same flow as calculate, aimed at member/wallet/calculate.jhtml and the tvWxsxf and
        // tvWxsjdz labels.
        String amount = etWx.getText().toString();
        Log.i("ZhuanchuActivity", amount + "amount");
        if (TextUtils.isEmpty(amount) || !isAmount(amount)) {
            tvWxsxf.setText("手续费：￥" + 0);


        } else {

            Map<String, Object> params = new HashMap<>();
            params.put("amount", amount);
            params.put("method", "fast");
            XRequest xRequest = new XRequest(this, "member/wallet/calculate.jhtml", "POST", params);
            xRequest.setOnRequestListener(new BaseRequestListener<Float>() {
                @Override
                public void success(Float s) {
                    // Replies are dropped when the field no longer parses, as in calculate.
                    if (!isAmount(etWx.getText().toString())) {
                        return;
                    }
                    tvWxsxf.setText("手续费：￥" + Utils.IntFormat(s.floatValue()));
                    // With "200" and a fee of 1.2, wxSjdz is 198.8, which becomes 198.80 after
                    // rounding and is shown as "198.8".
                    float wxSjdz = Float.valueOf(etWx.getText().toString()) - s;


                    //保留两位小数
                    BigDecimal bigDecimal = new BigDecimal(String.valueOf(wxSjdz));
                    float money = (float) bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvWxsjdz.setText("" + money);
                }

                @Override
                public void fail(int code) {

                }
            }).setBackstage(true).execute();
        }
    }
}
