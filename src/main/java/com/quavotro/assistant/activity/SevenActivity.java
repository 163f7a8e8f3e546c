/*
 * Hosts one ReturnGuaranteeFragment, built from the "noReason" intent extra (false by default), in
 * seven_fragment_content. The title back button uses the static flag Constant.isReturnSeven to
 * decide between finishing and a normal back press.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.fragment.storesManager.ReturnGuaranteeFragment;

/**
 * 七天退货列表
 */
public class SevenActivity extends BaseActivity implements View.OnClickListener {


    private FragmentManager fm;
    private FragmentTransaction ft;
    private ReturnGuaranteeFragment rgf;
    private boolean noReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_seven);
        setTitleStr("七天退货");
        mIbFinish.setOnClickListener(this);
        noReason = getIntent().getBooleanExtra("noReason", false);
        initView();
    }

    public void initView() {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // On the first call rgf is null, so the fragment is created and replaces the container; on
        // later calls the existing fragment is shown.
        if (rgf == null) {
            rgf = ReturnGuaranteeFragment.newInstance(noReason);
            ft.replace(R.id.seven_fragment_content, rgf);
        } else {
            ft.show(rgf);
        }
        ft.commit();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_finish:
                // When the flag is 0 the screen closes. Otherwise the back press is delegated and
                // the flag is reset to 0, so the next tap finishes.
                if (Constant.isReturnSeven == 0) {
                    finish();//返回
                } else {
                    onBackPressed();
                    Constant.isReturnSeven = 0;
                }
                break;
        }
    }
}
