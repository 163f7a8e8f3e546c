/*
 * Hosts five tab fragments under a RadioGroup. Each fragment is created on first selection and
 * afterwards only hidden and shown, so it keeps its state while another tab is visible. The
 * "userloginflag" extra picks the starting tab index, default 0. onCreate also starts
 * MessageService, shows the user-agreement dialog until it is accepted, and shows a pushed article
 * in a dialog when the "article" extra is present; the dialog callbacks record acceptance, open
 * the two policy pages in a web view, or exit.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.quavotro.assistant.R;
import com.quavotro.assistant.QuavotroApplication;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.dialog.HomeMessageDialog;
import com.quavotro.assistant.dialog.UseragentDialog;
import com.quavotro.assistant.fragment.SysMessgeFragment;
import com.quavotro.assistant.fragment.home.HomeFragment;
import com.quavotro.assistant.fragment.home.JiaHaoFragment;
import com.quavotro.assistant.fragment.home.MyPagerFragment;
import com.quavotro.assistant.fragment.home.VipPagerFragment;
import com.quavotro.assistant.receiver.MessageService;
import com.quavotro.assistant.util.SharedUtil;

/**
 * 主界面：底部五个标签（首页、会员、加好、消息、我的），用 show/hide 切换。
 * userloginflag 为要打开的标签；推送的文章（article、image、title）以弹窗显示
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        UseragentDialog.UserAgentListener {

    private static final int[] TABS = {R.id.rb_home, R.id.rb_vip, R.id.rb_jiahao, R.id.rb_message, R.id.rb_my};
    /**
     * Parallel to TABS: fragments[i] belongs to TABS[i] and is added with the tag "tab"+i.
     */
    private final Fragment[] fragments = new Fragment[TABS.length];
    /**
     * Index of the visible tab; -1 before the first selection, so there is nothing to hide then.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible();
        setbodyView(R.layout.activity_main);
        // After recreation the fragment manager has already re-added the old fragments. They are
        // looked up by tag and hidden, so only the tab checked below becomes visible and newTab is
        // not called for them again.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TABS.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null) {
                    restored.hide(fragments[i]);
                }
            }
            restored.commit();
        }
        startService(new Intent(this, MessageService.class));
        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        // userloginflag must be 0 to 4; for example, 3 checks rb_message and shows
        // SysMessgeFragment. Checking the button fires onCheckedChanged, which creates or shows
        // that tab.
        rgTab.check(TABS[getIntent().getIntExtra("userloginflag", 0)]);
        if (!SharedUtil.getBoolean("useragent")) {
            new UseragentDialog(this, this).show();
        }
        String article = getIntent().getStringExtra("article");
        if (article != null) {
            new HomeMessageDialog(this, getIntent().getStringExtra("image"), article,
                    getIntent().getStringExtra("title")).show();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        // Maps the checked button id to its index in TABS, which is also its index in fragments.
        while (TABS[index] != checkedId) {
            index++;
        }
        // RadioGroup.check() tells the listener twice (the button, then the group): one switch.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            ft.hide(fragments[current]);
        }
        // newTab covers every index 0 to 4, and index always comes from TABS, so a fresh fragment
        // is always produced and added here.
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            if (fragments[index] != null) {
                ft.add(R.id.content, fragments[index], "tab" + index);
            }
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        current = index;
    }

    /**
     * 标签的页面
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new VipPagerFragment();
            case 2:
                return new JiaHaoFragment();
            case 3:
                return new SysMessgeFragment();
            case 4:
                return new MyPagerFragment();
        }
        return null;
    }

    /**
     * 同意了用户协议和隐私政策，以后不再询问
     */
    @Override
    public void close() {
        SharedUtil.putBoolean("useragent", true);
    }

    @Override
    public void goToPrivacyPolicy() {
        startActivity(new Intent(this, BaseWebviewActivity.class).putExtra("title", "隐私政策")
                .putExtra("url", "http://www.mall-app.example/website/systemNotice/index.html?type=ys"));
    }

    @Override
    public void gotoUserAgreement() {
        startActivity(new Intent(this, BaseWebviewActivity.class).putExtra("title", "用户协议")
                .putExtra("url", "http://www.mall-app.example/website/systemNotice/index.html"));
    }

    @Override
    public void exitApp() {
        QuavotroApplication.getInstance().exit();
        finish();
    }
}
