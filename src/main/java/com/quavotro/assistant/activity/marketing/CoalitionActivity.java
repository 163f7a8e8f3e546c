/*
 * Shows one of two CoalitionListFragment lists, created with arguments 0 and 1, in the
 * R.id.content container, switched by the two radio buttons set up in onCreate. showFrament hides
 * whichever fragments exist, then shows the chosen one or, on first use, creates it and adds it
 * under a fixed tag. Each list is thus built once and kept while hidden. initData must run before
 * any click, since it sets fm.
 */
package com.quavotro.assistant.activity.marketing;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.fragment.CoalitionListFragment;
import com.quavotro.assistant.model.SuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class CoalitionActivity extends BaseActivity implements
        View.OnClickListener {
    private FragmentManager fm;
    private CoalitionListFragment fragment1;
    private CoalitionListFragment fragment2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.fragment_conversation);
        setRadioGroup("我的商盟", "全部商盟", this);
        initData();
    }

    private void initData() {
        fm = getSupportFragmentManager();
        showFrament(0);
    }

    @Override
    public void onClick(View v) {
        // The left tab also hides the title state text and posts a SuccessEvent "CoalitionFresh"
        // on the default EventBus; the right tab only switches lists.
        switch (v.getId()) {
            case R.id.rbtn_left:
                setRadioLeftButtonColor();
                showFrament(0);
                setMTvStateGone();
                EventBus.getDefault().post(new SuccessEvent("CoalitionFresh"));
                break;
            case R.id.rbtn_right:
                setRadioRightButtonColor();
                showFrament(1);
                break;
        }
    }

    private void showFrament(int tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        // After a recreation the fragments are already there; they are found again by tag.
        if (fragment1 == null) fragment1 = (CoalitionListFragment) fm.findFragmentByTag("coalition0");
        if (fragment2 == null) fragment2 = (CoalitionListFragment) fm.findFragmentByTag("coalition1");
        // Hiding every existing fragment before showing one keeps at most one list visible. A
        // fragment created below is not hidden, because it was still null when hideFragments ran.
        hideFragments(transaction);
        switch (tag) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = CoalitionListFragment.newInstance(0);
                    transaction.add(R.id.content, fragment1, "coalition0");
                } else {
                    transaction.show(fragment1);
                }
                break;
            case 1:
                if (fragment2 == null) {
                    fragment2 = CoalitionListFragment.newInstance(1);
                    transaction.add(R.id.content, fragment2, "coalition1");
                } else {
                    transaction.show(fragment2);
                }
                break;
        }
        // commitAllowingStateLoss does not throw when called after the activity has saved its
        // state, but such a change can be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }
    }
}
