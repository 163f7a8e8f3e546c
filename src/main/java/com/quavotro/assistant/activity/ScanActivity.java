/*
 * Scan screen built on CaptureActivity: it sets the title and close button and supplies the layout
 * through getContentView. It can also decode a picked image. A result for request code 100 gives a
 * path from its extras, and that image is scanned on a background thread under a non-cancelable
 * progress dialog. The outcome then goes to handleDecode or to a failure toast on the UI thread.
 */
package com.quavotro.assistant.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.android.CaptureActivity;
import com.quavotro.assistant.R;

/**
 * 扫一扫的activity
 */
public class ScanActivity extends CaptureActivity {

	/**
	 * 闪光灯是否打开
	 */
	private boolean light;
	
	private ProgressDialog mProgress;
	
	/**
	 * 储存图片路径
	 */
	private String path;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText("扫一扫");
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK) {
			switch (requestCode) {
				case 100:
					if(data!=null) {
						Bundle b = data.getExtras();
						if(b!=null) {
							String thumb = b.getString("thumb");
							String[] imgs = b.getStringArray("imgs");
							// thumb wins over the first entry of imgs. With neither, path keeps
							// its previous value, which is null on the first pick.
							if(!TextUtils.isEmpty(thumb)) {
								path = thumb;
							}
							else if(imgs!=null && imgs.length>0) {
								path = imgs[0];
							}
							
							mProgress = new ProgressDialog(ScanActivity.this);
							mProgress.setMessage("正在扫描...");
							mProgress.setCancelable(false);
							mProgress.show();
							
							// Decoding runs off the main thread; dismissing the dialog and
							// handling the result are posted back because they touch views.
							new Thread() {
								@Override
								public void run() {
									final Result result = scanningImage(path);
									runOnUiThread(new Runnable() {
										public void run() {
											mProgress.dismiss();
											if (result == null) {
												Toast.makeText(ScanActivity.this, "扫描失败！", Toast.LENGTH_LONG).show();
											} else {
												handleDecode(result, null, 0);
											}
										}
									});
								}
							}.start();
						}
					}
					break;
			} 
		} 
	}
}
