/*
 * Shows one of two pages, a StoreFragment or a SubjectFragment, in the same container, switched by
 * the two radio buttons that setRadioGroup wires to this activity's onClick. initData first picks
 * up any fragments the manager already holds under their class-name tags, then shows the left
 * page. Each switch hides every existing fragment and then shows the chosen one, or adds it on
 * first use, so each page is built once and keeps its state while hidden.
 */
package com.quavotro.assistant.activity.yp;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.fragment.StoreFragment;
import com.quavotro.assistant.fragment.SubjectFragment;

public class ShareWebActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fm;
    private StoreFragment fragment1;
    private SubjectFragment fragment2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.fragment_conversation);
        setRadioGroup("商品", "推广", this);
        initData();
    }

    private void initData() {
        fm = getSupportFragmentManager();
        // A fragment restored after recreation is found here, so showFrament shows it again
        // instead of adding a second copy on top.
        fragment1 = (StoreFragment) fm.findFragmentByTag(StoreFragment.class.getName());
        fragment2 = (SubjectFragment) fm.findFragmentByTag(SubjectFragment.class.getName());
        showFrament(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbtn_left:
                setRadioLeftButtonColor();
                showFrament(0);
                // Only the left tab calls setMTvStateGone; the right tab leaves that state as it
                // is.
                setMTvStateGone();
                break;
            case R.id.rbtn_right:
                setRadioRightButtonColor();
                showFrament(1);
                break;
        }
    }

    /**
     * Hiding and then adding or showing in one transaction leaves one page visible; a position
     * other than 0 or 1 only hides both.
     */
    private void showFrament(int position) {
        //开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        //先隐藏所有
        hideFragments(transaction);
        //显示对应页面
        switch (position) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = StoreFragment.newInstance();
                    transaction.add(R.id.content, fragment1, StoreFragment.class.getName());
                } else {
                    transaction.show(fragment1);
                }
                break;

            case 1:
                if (fragment2 == null) {
                    fragment2 = SubjectFragment.newInstance();
                    transaction.add(R.id.content, fragment2, SubjectFragment.class.getName());
                } else {
                    transaction.show(fragment2);
                }
                break;
        }
        //提交
        transaction.commitAllowingStateLoss();
    }

    //隐藏所有
    private void hideFragments(FragmentTransaction transaction) {
        // A page never opened has no fragment yet, so it is skipped.
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }
    }

}
