/*
 * Bottom-anchored dialog offering two photo choices. onCreate removes the title, makes the window
 * transparent, inflates dialog_alert with a slide-in animation, and pins it to the bottom at full
 * width. It then finds the two text views and gives them the listener supplied through
 * setListener. The listener is read only in onCreate, so it must be set before the dialog is first
 * shown. Any touch that reaches the dialog itself dismisses it.
 */
package com.quavotro.assistant.activity.yp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.quavotro.assistant.R;

public  class PictureSelectDialog extends Dialog implements View.OnClickListener {
	private TextView tvPickPhoto;
	private TextView tvTakePhoto;
	private Context  context;
	View localView;
	/**
	 * One listener is shared by both options, so the caller tells them apart by view id.
	 */
	private View.OnClickListener listener;

	public View.OnClickListener getListener() {
		return listener;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}



	public PictureSelectDialog(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, which is why this step comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window wh = getWindow();
		wh.setBackgroundDrawableResource(android.R.color.transparent);

		// Inflated with a null parent, so setLayout below sets the size: full width and wrapped
		// height.
		localView = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
		localView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
		setContentView(localView);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);

		initView();
		initListener();
	}

	/**
	 * Touches that the child views do not consume land here, and each one dismisses the dialog
	 * before the default handling runs.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return super.onTouchEvent(event);
	}
	private void initListener() {
		// If setListener was not called before onCreate, both views get a null listener and taps
		// do nothing.
		tvPickPhoto.setOnClickListener(listener);
		tvTakePhoto.setOnClickListener(listener);

	}
	private void initView() {
		tvPickPhoto = (TextView) findViewById(R.id.tv_pick_photo);
		tvTakePhoto = (TextView) findViewById(R.id.tv_take_photo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_take_photo:

				Toast.makeText(context,"请在该区域之外点击",Toast.LENGTH_LONG).show();
				break;
			case R.id.tv_pick_photo:

				dismiss();
				break;
		}
	}
}
