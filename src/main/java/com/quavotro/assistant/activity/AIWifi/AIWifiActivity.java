/*
 * Hosts two fragments in one container and switches between them from a two-button radio bar,
 * hiding the inactive fragment instead of removing it. onCreate shows the calendar icon, sets the
 * layout and calls initView, which opens tab 0 and labels the bar. A click on the left or right
 * button recolors the bar and calls setTab, which hides both fragments and then adds or shows the
 * chosen one in a single transaction. A click on the calendar icon posts a CanldarEvent on the
 * default EventBus, so handling it is left to whatever subscriber is registered.
 */
package com.quavotro.assistant.activity.AIWifi;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.events.CanldarEvent;
import com.quavotro.assistant.fragment.AIWifiF.WifiIntelligentFragment;
import com.quavotro.assistant.fragment.AIWifiF.WifiTrafficStatisticsFragment;

import org.greenrobot.eventbus.EventBus;

public class AIWifiActivity extends BaseActivity implements View.OnClickListener {
    private WifiTrafficStatisticsFragment wtsf;
    private WifiIntelligentFragment wif;
    /**
     * setTab starts a fresh transaction on each call, because a committed transaction cannot be
     * committed again.
     */
    private FragmentTransaction ft;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The icon starts visible because tab 0 is shown first; opening tab 1 calls setRilIGone
        // instead.
        mIbRili.setVisibility(View.VISIBLE);
        setbodyView(R.layout.activity_aiwifi);
        initView();

    }

    private void initView() {
        setRili(this);

        // Index 0 matches the left button, as in onClick, so the first tab and the first label
        // line up.
        setTab(0);
        setRadioGroupWithType("客流量统计", "智能识别", this, 0);
    }

    private void setTab(int indext) {
        //获取手机fm管理
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // After a recreation the fragments are already there; they are found again by tag.
        if (wtsf == null) wtsf = (WifiTrafficStatisticsFragment) fm.findFragmentByTag("wtsf");
        if (wif == null) wif = (WifiIntelligentFragment) fm.findFragmentByTag("wif");
        // Both fragments are hidden first, so after the commit only the chosen one is visible,
        // whichever was showing before.
        hideFragment(ft);
        switch (indext) {
            case 0:

                // The first visit adds the fragment under tag "wtsf", the same tag looked up
                // above, so later calls show the existing fragment instead of adding a second one.
                if (wtsf == null) {
                    wtsf = WifiTrafficStatisticsFragment.newInstance("", "");
                    ft.add(R.id.wifi_fragment_content, wtsf, "wtsf");

                } else {
                    ft.show(wtsf);
                }

                setRili(this);

                break;
            case 1:
                if (wif == null) {
                    wif = WifiIntelligentFragment.newInstance("", "");
                    ft.add(R.id.wifi_fragment_content, wif, "wif");

                } else {
                    ft.show(wif);
                }
                setRilIGone();

                break;
        }
        // This commit still runs after the state has been saved, but such a switch may then be
        // lost if the activity is recreated.
        ft.commitAllowingStateLoss();

    }

    private void hideFragment(FragmentTransaction ft) {

        if (wtsf != null) {
            ft.hide(wtsf);
        }
        if (wif != null) {
            ft.hide(wif);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbtn_left:
                setRadioLeftButtonColor();
                setTab(0);

                break;
            case R.id.rbtn_right:
                setRadioRightButtonColor();
                setTab(1);
                break;
            case R.id.img_rili:
                // The activity does not open a calendar itself; it only posts the event.
                EventBus.getDefault().post(new CanldarEvent());

                break;
        }
    }
}
