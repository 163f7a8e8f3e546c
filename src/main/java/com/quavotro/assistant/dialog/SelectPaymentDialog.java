/*
 * A full-width bottom dialog for choosing among three payment options, each shown with a checked
 * or unchecked image. Tapping a row records its code in paytype and moves the checked image to
 * that row. Confirm passes the code to the ConfirmListener given at construction and closes the
 * dialog. The codes are 0 for the row with the weixin image, 1 for yue and 2 for ll_back, and the
 * dialog opens with 0 selected.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quavotro.assistant.R;

public class SelectPaymentDialog extends Dialog implements View.OnClickListener {

    private ConfirmListener listener;
    private Context context;
    private ImageView weixin;
    private ImageView im_bank;
    private ImageView yue;
    /**
     * Defaults to 0, which matches the weixin image shown checked in initView, so confirming
     * without any tap reports 0.
     */
    private int paytype;

    public SelectPaymentDialog(Context context, ConfirmListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_payment);
        // Window width, gravity and animation are set in onCreate, after the layout is in place
        // and before the dialog first shows.
        setWidows();
        initView();
    }

    private void initView() {
        weixin = (ImageView) findViewById(R.id.weixin);
        weixin.setBackgroundResource(R.mipmap.ic_pay_checked);
        yue = (ImageView) findViewById(R.id.yue);
        yue.setBackgroundResource(R.mipmap.ic_pay_uncheck);
        im_bank = (ImageView) findViewById(R.id.im_bank);
        im_bank.setBackgroundResource(R.mipmap.ic_pay_uncheck);
        findViewById(R.id.weixinLayout).setOnClickListener(this);
        findViewById(R.id.yueLayout).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                SelectPaymentDialog.this.dismiss();
                break;
            case R.id.ll_back:
                // Each row sets all three images, so exactly one shows as checked and it matches
                // paytype.
                paytype = 2;
                yue.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                weixin.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                im_bank.setBackgroundResource(R.mipmap.ic_pay_checked);
                break;
            case R.id.weixinLayout:
                paytype = 0;
                weixin.setBackgroundResource(R.mipmap.ic_pay_checked);
                yue.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                im_bank.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                break;
            case R.id.yueLayout:
                paytype = 1;
                yue.setBackgroundResource(R.mipmap.ic_pay_checked);
                weixin.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                im_bank.setBackgroundResource(R.mipmap.ic_pay_uncheck);
                break;
            case R.id.confirm:
                // Calls the listener given to the constructor, which must not be null, with the
                // current code, then closes.
                listener.confirm(paytype);
                SelectPaymentDialog.this.dismiss();
                break;
        }
    }

    private void setWidows() {
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width is the full display width, so with bottom gravity the dialog sits as a sheet along
        // the lower edge.
        lp.width = display.getWidth(); //设置宽度
        lp.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(lp);
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Touching outside closes the dialog like the close button does, without calling the
        // listener.
        this.setCanceledOnTouchOutside(true);
    }

    public interface ConfirmListener {
        void confirm(int payType);
    }
}
