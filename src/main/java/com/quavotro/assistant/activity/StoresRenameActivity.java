/*
 * Edits one text field of the current user's store. The type extra picks the title, the field sent
 * to the server and the result code, and the data extra fills the input. save checks the trimmed
 * text and returns at once for open; otherwise it posts an update and returns only when the server
 * reports success. The layout comes from layout(), which a subclass overrides to swap the input
 * view without changing this logic.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavotro.assistant.R;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 改店铺的一项文字，extra "type" 为 name（店名，result 1）、wx（微信公众号，result 2）、desc（简介，result 3，
 * 见 StoresRenameJJActivity）或 open（开店时填店名，还没有店铺，不提交，result 44）；extra "data" 是原来的文字。
 * 改后的文字放在 "redata" 里返回。
 */
public class StoresRenameActivity extends BaseActivity {

    /**
     * Protected so a subclass can reach it; the subclass layout only needs a view with the id
     * rename_edit.
     */
    protected EditText edit;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(layout());
        type = getIntent().getStringExtra("type");
        // Any type other than wx or desc, including name, open or a missing type, gets the
        // store-name title.
        setTitleStr("wx".equals(type) ? "微信公众号" : "desc".equals(type) ? "店铺简介" : "店铺名称");
        edit = (EditText) findViewById(R.id.rename_edit);
        edit.setText(getIntent().getStringExtra("data"));
        setMTvState("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so text made only of spaces counts as empty.
                save(edit.getText().toString().trim());
            }
        });
    }

    protected int layout() {
        return R.layout.activity_stores_rename;
    }

    private void save(final String text) {
        // Only wx may be saved empty; every other type needs text.
        if (TextUtils.isEmpty(text) && !"wx".equals(type)) {
            showToast("内容不能为空");
            return;
        }
        // open returns before any request is built, so nothing is sent.
        if ("open".equals(type)) {
            back(44, text);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", UserManager.getUser().getTenant().getId() + "");
        // The field name follows the type: wx sends weixin, desc sends introduction, anything else
        // sends name.
        params.put("wx".equals(type) ? "weixin" : "desc".equals(type) ? "introduction" : "name", text);
        new XRequest(this, "member/tenant/update.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject message = new JSONObject(result).getJSONObject("message");
                    showToast(message.getString("content"));
                    if ("success".equals(message.getString("type"))) {
                        // The result code follows the same choice: 2 for wx, 3 for desc, 1
                        // otherwise.
                        back("wx".equals(type) ? 2 : "desc".equals(type) ? 3 : 1, text);
                    }
                } catch (JSONException e) {
                    showToast("修改失败");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("请检查网络");
            }
        }).execute();
    }

    private void back(int resultCode, String text) {
        // redata carries the trimmed text.
        setResult(resultCode, new Intent().putExtra("redata", text));
        finish();
    }
}
