package com.google.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the camera scanner library's base screen (not served; there is no camera here).
 * It shows the subclass's layout (getContentView) over a text field: the code is typed in and
 * "确定" hands it to handleDecode, as a decoded frame would be. By default the scan returns
 * RESULT_OK with the text in the extra "code". scanningImage decodes an image file with zxing core.
 */
public abstract class CaptureActivity extends Activity {

    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(getContentView(), root, true);
        final EditText input = new EditText(this);
        input.setId(android.R.id.input);
        input.setHint("输入二维码内容");
        root.addView(input);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    decodeFailed();
                } else {
                    handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null, 0);
                }
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    /** A decoded code: returns it to the caller. */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        setResult(RESULT_OK, new Intent().putExtra("code", rawResult.getText()));
        finish();
    }

    /** Nothing could be decoded (an empty field): the scanner says so and keeps scanning. */
    protected void decodeFailed() {
        Toast.makeText(this, "扫描失败！", Toast.LENGTH_LONG).show();
    }

    /** Decodes the code in an image file; null when there is none. */
    protected Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            return null;
        }
    }
}
