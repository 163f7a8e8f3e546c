/*
 * Reuses a ZXing capture screen with its own layout and title, and turns each scan outcome into a
 * RESULT_OK reply. A decoded code gives type 1 with its text; a decode failure gives type 2 with
 * empty text. Callers must check result_type, since the result code is the same either way.
 */
package com.quavotro.assistant.activity.cashierDesk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.android.CaptureActivity;
import com.quavotro.assistant.R;

/**
 * 扫一扫（首页、收银台退款）：返回 result_type（1 解析成功，2 解析失败）和 result_string
 */
public class BackMoeyActivity extends CaptureActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("扫一扫");
        // The close button finishes without setting a result, so the caller gets RESULT_CANCELED.
        findViewById(R.id.ib_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_scan;
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        result(1, rawResult.getText());
    }

    @Override
    protected void decodeFailed() {
        result(2, "");
    }

    private void result(int type, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", type);
        bundle.putString("result_string", text);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
