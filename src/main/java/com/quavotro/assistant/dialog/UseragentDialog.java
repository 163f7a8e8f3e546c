/*
 * Shows a modal agreement dialog whose four text buttons each forward to a UserAgentListener
 * callback. onCreate inflates the layout, wires the clicks in init and then sizes and locks the
 * window in setWidows. Only the agree button dismisses the dialog itself, and it does so before
 * calling close. The listener is passed in at construction and is called on every click without a
 * null check, so it must not be null.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.VersionEntity;

public class UseragentDialog extends Dialog {

    private Context context;
    UserAgentListener   listener;
    private TextView tv_privacy_policy,tv_disagree,tv_agree,tv_user_agreement;
    private VersionEntity.Data res;

    public UseragentDialog(Context context,UserAgentListener listener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agent);
        init();
        setWidows();
    }

    private void init() {
        tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);
        tv_disagree = (TextView) findViewById(R.id.tv_disagree);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
        tv_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.goToPrivacyPolicy();
            }
        });
        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.gotoUserAgreement();
            }
        });
        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.exitApp();
            }
        });
        // Dismissing first means the dialog is already off screen when close runs on the listener;
        // disagree calls exitApp and leaves dismissing to the listener.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    dismiss();
                    listener.close();
            }
        });
    }


    /**
     * The dialog's width is 4/5 of the default display's width, so a 1080 px wide display gives
     * 1080 * 4 / 5 = 864 px, with integer division rounding down.
     */
    private void setWidows() {
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = d.getWidth() * 4 / 5; // 宽度设置为屏幕的4/5
        // The attributes object is changed in place, and setAttributes is what makes the window
        // use the new width.
        getWindow().setAttributes(p);
        // Neither touches outside the dialog nor the back key close it, so the user has to pick
        // one of the options.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Each method is bound to one text view in init: close to agree, goToPrivacyPolicy and
     * gotoUserAgreement to the two document links, and exitApp to disagree.
     */
    public interface UserAgentListener
    {
        void close();
        void goToPrivacyPolicy();
        void gotoUserAgreement();
        void exitApp();
    }


}
