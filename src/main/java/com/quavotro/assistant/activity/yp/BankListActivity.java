/*
 * Lists the member's bank cards and collects the details for adding one. onResume refetches the
 * cards into a list shared with the adapter, so the list is reloaded each time the screen comes to
 * the front. If the screen was opened with a "back" extra, tapping a card returns it with
 * RESULT_OK; otherwise taps do nothing. The add form is toggled from the title bar. The bank comes
 * from a dialog fed by a second request. next validates the card number, ID number and bank before
 * passing them on.
 */
package com.quavotro.assistant.activity.yp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BankActivity;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.ypadapter.BankAdapter;
import com.quavotro.assistant.dialog.BankListDialog;
import com.quavotro.assistant.model.monitor.BankCard;
import com.quavotro.assistant.model.monitor.IdcardValidator;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表；带 back 打开时点一张卡即把它（BankCard）以 RESULT_OK 返回。
 * 标题栏“添加”展开添加表单：卡号、身份证号、开户银行，下一步到 BankActivity 做短信验证
 */
public class BankListActivity extends BaseActivity {

    /**
     * Final and shared with the adapter; it is cleared and refilled in place so the adapter keeps
     * the same list object.
     */
    private final List<BankCard> cards = new ArrayList<>();
    private BankAdapter adapter;
    private View addForm;
    private EditText cardNo;
    private EditText idCardNo;
    private TextView bankName;
    /**
     * The bank picked in the dialog. It is null until one is chosen, and next refuses to continue
     * while it is null.
     */
    private BankCard bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_bank_list);
        setTitleStr("银行卡");
        addForm = findViewById(R.id.ll_add);
        cardNo = (EditText) findViewById(R.id.et_card_no);
        idCardNo = (EditText) findViewById(R.id.et_id_card);
        bankName = (TextView) findViewById(R.id.tv_bank_name);
        ListView list = (ListView) findViewById(R.id.lv_bank);
        adapter = new BankAdapter(this, cards);
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.tv_empty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getIntent().getStringExtra("back") != null) {
                    // putExtra takes an object only as Serializable or Parcelable, so BankCard is
                    // one of those.
                    setResult(RESULT_OK, new Intent().putExtra("BankCard", cards.get(position)));
                    finish();
                }
            }
        });
        setMTvState("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the form between shown and hidden.
                addForm.setVisibility(addForm.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        bankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBank();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also runs on first show, so this request is the initial load as well.
        super.onResume();
        new XRequest(this, "member/bank/list.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                cards.clear();
                cards.addAll(Utils.getListFromMixedData(activity, result, BankCard.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();
    }

    private void chooseBank() {
        // The bank list is fetched again on every tap of the bank field, so choosing a bank needs
        // the network each time.
        new XRequest(this, "member/bank/info.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                List<BankCard> banks = Utils.getListFromMixedData(activity, result, BankCard.class);
                // The current choice, null at first, goes to the dialog. The listener updates both
                // the field and the label.
                new BankListDialog().showDialog(getSupportFragmentManager(), banks, bank, new BankListDialog.OnChooseListener() {
                    @Override
                    public void onChoose(BankCard chosen) {
                        bank = chosen;
                        bankName.setText(chosen.getBankName());
                    }
                });
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();
    }

    private void next() {
        String card = cardNo.getText().toString().trim();
        String id = idCardNo.getText().toString().trim();
        // Checks run in this order and stop at the first failure: empty card number, then an ID
        // number the validator rejects, then no bank chosen.
        if (TextUtils.isEmpty(card)) {
            showToast("请输入银行卡号！");
        } else if (!new IdcardValidator().isValidatedAllIdcard(id)) {
            showToast("请输入真实的15或18位身份证号码！");
        } else if (bank == null) {
            showToast("请选择开户银行！");
        } else {
            // The bank's name and id go along with the inputs. The card number is checked only for
            // being non-empty.
            Intent intent = new Intent(this, BankActivity.class);
            intent.putExtra("cardNo", card);
            intent.putExtra("idCardNo", id);
            intent.putExtra("bankName", bank.getBankName());
            intent.putExtra("bankInfoId", bank.getId());
            startActivity(intent);
        }
    }
}
