/*
 * Shows the amount and a payment-type icon over a camera scanner, then turns a scanned or
 * picked-image code into a payment. A decoded code goes to submit, which posts it with the tenant
 * id, type and amount. A success reply stores the order sn and sends message 0 to the handler,
 * which calls gatherState. gatherState asks for that sn's status and schedules itself again after
 * 6000 ms while the status is "wait", then opens the success or fail screen. The handler,
 * currenttime and TIME form the shared polling state, and onDestroy ends the loop.
 */
package com.quavotro.assistant.activity.cashierDesk;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.google.zxing.android.CaptureActivity;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.PaySubmitEntity;
import com.quavotro.assistant.model.ReceiptNewDetailEntity;
import com.quavotro.assistant.util.ToastUtil;
import com.quavotro.assistant.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

public class PayScanActivity2 extends CaptureActivity {

    private FrameLayout paying;
    private TextView tv_paying;
    /**
     * Image path from the last gallery pick in onActivityResult; it keeps its previous value, null
     * at first, when a result holds neither a thumb nor an image list.
     */
    private String path;
    /**
     * Payment type from the intent, 1 when the extra is absent; it is sent as "type", is part of
     * the submit signature and picks the icon.
     */
    private int payment;
    private String amount;
    /**
     * Order number returned by submit and sent by every later status query.
     */
    private String sn;
    /**
     * Last status reply; its data is handed to the success or fail screen.
     */
    private ReceiptNewDetailEntity entity;
    /**
     * Poll counter that grows by 2000 for each retry even though each retry waits 6000 ms; polling
     * goes on while it is below TIME.
     */
    private int currenttime = 0;
    /**
     * At Integer.MAX_VALUE the counter effectively reaches this limit only when onDestroy assigns
     * it.
     */
    private int TIME = Integer.MAX_VALUE;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // A missing "payment" defaults to 1; a missing "amount" stays null, which string
        // concatenation shows as "￥null".
        payment = getIntent().getIntExtra("payment", 1);
        amount = getIntent().getStringExtra("amount");
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("用户付款");

        findViewById(R.id.ib_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView price = (TextView) findViewById(R.id.price);
        price.setText("￥" + amount);

        ImageView image = (ImageView) findViewById(R.id.image);

        // 1 shows icon_weixin_big, 2 shows icon_zhifubao_big, and any other value shows the
        // huiyuanka mipmap.
        if (payment == 1) {
            image.setImageResource(R.drawable.icon_weixin_big);
        } else if (payment == 2) {
            image.setImageResource(R.drawable.icon_zhifubao_big);
        } else {
            image.setImageResource(R.mipmap.huiyuanka);
        }

        // Kept as fields so handleDecode can show the in-progress overlay once a code is read.
        paying = (FrameLayout) findViewById(R.id.paying);
        tv_paying = (TextView) findViewById(R.id.tv_paying);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_scan2;
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Called by the scanner after a camera decode and by onActivityResult after an image
        // decode, where barcode is null and scaleFactor is 0; only the text is used.
        String code = rawResult.getText();
        // submit only starts an asynchronous post, so the overlay appears before any reply
        // arrives.
        submit(code);
        paying.setVisibility(View.VISIBLE);
        tv_paying.setVisibility(View.VISIBLE);

    }

    private void submit(String safeKey) {
        RequestParams params = new RequestParams(Constant.ROOT + "app/aliwx/submit.jhtml");
        params.setAsJsonContent(true);
        Map<String, Object> map = new HashMap<>();
        // type is sent as the raw int, while tenantId becomes a string by concatenation with an
        // empty string.
        map.put("type", payment);
        map.put("tenantId", "" + UserManager.getUser().getTenant().getId());
        map.put("amount", amount);
        // An empty or null scanned text leaves safeKey out of the request instead of sending an
        // empty value.
        if (!TextUtils.isEmpty(safeKey)) {
            map.put("safeKey", safeKey);
        }
        // Signature is the MD5 of the tenant id, the payment type and a fixed string joined
        // without separators, e.g. tenant 7 and type 2 hash "72" followed by that string.
        map.put("key", MD5.md5("" + UserManager.getUser().getTenant().getId() + payment + "SIGN_SALT_PLACEHOLDER"));
        MultipartBody body = new MultipartBody(keyValues(map), "UTF-8");
        params.setRequestBody(body);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Local reply object, separate from the entity field that gatherState fills.
                PaySubmitEntity entity = gson.fromJson(result, PaySubmitEntity.class);
                // Only a "success" message type starts polling; any other type shows the server's
                // message content and closes the screen.
                if (entity.getMessage().getType().equals("success")) {
                    sn = entity.getData().getSn();
                    // Message 0 makes the handler run gatherState on its looper instead of inside
                    // this callback.
                    handler.sendEmptyMessage(0);
                } else {
                    ToastUtil.showToast(PayScanActivity2.this, entity.getMessage().getContent());
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(PayScanActivity2.this, "支付请求失败，请确认支付结果！");
                finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper; messages with
     * what 0 call gatherState and any other what is ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                gatherState();
            }
        }

    };

    /**
     * Queries the status of sn once; the reply decides whether a result screen opens, a dialog
     * appears or another query is scheduled.
     */
    public void gatherState() {

        RequestParams params = new RequestParams(Constant.ROOT + "app/aliwx/query.jhtml");
        params.setAsJsonContent(true);
        Map<String, Object> map = new HashMap<>();
        map.put("sn", sn);
        map.put("tenantId", "" + UserManager.getUser().getTenant().getId());
        // The hash input is the tenant id, sn and the fixed string joined as text without
        // separators, matching the pattern used in submit.
        map.put("key", MD5.md5(UserManager.getUser().getTenant().getId() + sn + "SIGN_SALT_PLACEHOLDER"));
        MultipartBody body = new MultipartBody(keyValues(map), "UTF-8");
        params.setRequestBody(body);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                entity = gson.fromJson(result, ReceiptNewDetailEntity.class);
                // The message type chooses between reading the status and showing the wrong-code
                // dialog; any other type leaves the screen open with no further query.
                if (entity.getMessage().getType().equals("success")) {
                    // Status "success" opens the success screen, "wait" schedules another query,
                    // and anything else opens the fail screen; both screens receive the data under
                    // "ReceiptDetailEntity".
                    if (entity.getData().getStatus().equals("success")) {
                        Intent intent = new Intent(PayScanActivity2.this, ReceiptSuccessActivity.class);
                        intent.putExtra("ReceiptDetailEntity", entity.getData());
                        startActivity(intent);
                        finish();
                    } else if (entity.getData().getStatus().equals("wait")) {
                        // Positive only while currenttime is below TIME; after onDestroy it is 0,
                        // so no retry is posted.
                        int target = TIME - currenttime;
                        if (target > 0) {
                            // poll the payment state again later
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (currenttime < TIME) {
                                        // Checked again when the runnable fires, since onDestroy
                                        // may have run during the 3 * 2000 = 6000 ms wait.
                                        currenttime += 2000;
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            }, 3 * 2000);
                        }
                    } else {
                        Intent intent = new Intent(PayScanActivity2.this, ReceiptFailActivity.class);
                        intent.putExtra("ReceiptDetailEntity", entity.getData());
                        startActivity(intent);
                        finish();
                    }

                } else if (entity.getMessage().getType().equals("error")) {
                    // An error message type is treated as a wrong code, and the dialog's button
                    // closes the activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(PayScanActivity2.this);
                    builder.setMessage("请扫描正确的二维码！");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            }

            // Unlike a failed submit, a failed status query keeps the screen open and retries
            // after the same 6000 ms, counting 2000 as the wait branch does.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // query again later
                if (currenttime < TIME) {
                    currenttime += 2000;
                    handler.sendEmptyMessageDelayed(0, 3 * 2000);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Removes both pending what 0 messages and the posted retry runnables.
        handler.removeCallbacksAndMessages(null);
        // no further state queries after the screen is gone
        currenttime = TIME;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK is treated as an image pick; the thumb path is preferred
        // over the first entry of imgs.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String thumb = bundle.getString("thumb");
                    String[] selectedImages = bundle.getStringArray("imgs"); // img path array
                    if (!TextUtils.isEmpty(thumb)) {
                        path = thumb;
                    } else if (selectedImages != null && selectedImages.length > 0) {
                        path = selectedImages[0];
                    }

                    // Decodes the file off the main thread with scanningImage, then goes back to
                    // the UI thread, where a null result shows a toast and a hit goes through
                    // handleDecode like a camera scan.
                    new Thread() {
                        @Override
                        public void run() {
                            final Result result = scanningImage(path);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result == null) {

                                        Toast.makeText(PayScanActivity2.this, "扫描失败！", Toast.LENGTH_LONG).show();
                                    } else {
                                        handleDecode(result, null, 0);
                                    }
                                }
                            });
                        }
                    }.start();
                }
            }
        }
    }


    // xUtils 3.5 的 MultipartBody 收的是 KeyValue 列表
    private static List<KeyValue> keyValues(Map<String, Object> map) {
        // Parts follow the HashMap's iteration order, which the map does not define, so the field
        // order in the body can vary.
        List<KeyValue> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            list.add(new KeyValue(e.getKey(), e.getValue()));
        }
        return list;
    }
}
