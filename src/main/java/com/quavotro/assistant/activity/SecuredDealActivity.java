/*
 * Shows the guaranteed-trade screen by hosting SecuredOneFragment, built with the "isTamPo" extra
 * (false when absent). The close button either finishes the activity or goes back, depending on
 * the shared Constant.isSecured flag.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.fragment.storesManager.SecuredOneFragment;

public class SecuredDealActivity extends BaseActivity implements View.OnClickListener {

    private SecuredOneFragment sof;
    private FragmentManager fm;
    private FragmentTransaction ft;
    private boolean isTamPo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_secured_deal);
        initView();
    }

    public void initView(){
        setTitleStr("担保交易");
        isTamPo = getIntent().getBooleanExtra("isTamPo",false);
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // On a fresh onCreate sof is null, so the fragment is created and replaces the container's
        // contents.
        if(sof == null){
            sof = SecuredOneFragment.newInstance(isTamPo);
            ft.replace(R.id.secured_fragment_content,sof);
        }else {
            ft.show(sof);
        }
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_finish:
                // With 0 the activity finishes. Otherwise onBackPressed runs and the flag is reset
                // to 0, so a later click finishes.
                if (Constant.isSecured == 0) {
                    finish();
                } else {
                    onBackPressed();
                    Constant.isSecured = 0;
                }
                break;
        }
    }
}
