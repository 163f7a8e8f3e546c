/*
 * Hosts one order-list fragment and wires the title bar to order search and QR scanning. initView
 * reads the toChatUsername extra and picks tab 0 or 1 through setTab. setTab hides the single
 * OrderFragment and then shows it or adds it in one transaction. Only tab 0 gets title buttons
 * from setTitleEvent: search opens OrderSearchActivity, and scan asks for the camera before
 * starting ScanActivity with request code 11. onActivityResult turns the scanned text into a
 * server lookup and opens the matching order detail.
 */
package com.quavotro.assistant.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.fragment.order.OrderFragment;
import com.quavotro.assistant.model.OrderDetailEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderMainActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * The one OrderFragment used by both tabs. It is reused when the fragment manager already
     * holds it, so a recreated activity does not add a second copy.
     */
    private OrderFragment of;
    private long toChatUsername;//不为0时显示订单记录
    private PermissionManager permissionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_order_main);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Defaults to 0 when the extra is absent, which selects tab 0 below.
        toChatUsername = getIntent().getLongExtra("toChatUsername", 0);
        // Finds a fragment already attached to the container, for example after recreation. On a
        // first launch this is null and setTab creates the fragment.
        of = (OrderFragment) getSupportFragmentManager().findFragmentById(R.id.order_fragment_content);

        if (toChatUsername == 0) {
            setTab(0);
        } else {
            setTab(1);
        }
    }


    /**
     * Index 1 installs two title icons, search and scan; any other index installs only search.
     * setTab passes 1 from its tab 0 branch, and its tab 1 branch never calls this, so the
     * order-record view gets no title buttons.
     */
    private void setTitleEvent(int index) {
        if (index == 1) {
            setQrodState(R.drawable.ssou, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderMainActivity.this, OrderSearchActivity.class);
                    startActivity(intent);
                }
            });
            setMIvState(R.drawable.sys, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onAccept starts ScanActivity with request code 11, which onActivityResult
                    // handles. onRefuse is empty, so a denied permission leaves the screen
                    // unchanged.
                    permissionManager=new PermissionManager(OrderMainActivity.this, Manifest.permission.CAMERA, "摄像头", new PermissionManager.OnPermissionListener() {
                        @Override
                        public void onAccept() {
                            Intent i = new Intent(OrderMainActivity.this, ScanActivity.class);
                            startActivityForResult(i, 11);
                        }
                        @Override
                        public void onRefuse() {

                        }
                    });

                }
            });
        } else {
            setMIvState(R.drawable.ssou, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderMainActivity.this, OrderSearchActivity.class);
                    startActivity(intent);
                }
            });

        }
    }


    /**
     * The fragment is hidden first and then shown or added within the same transaction, so it ends
     * visible whichever branch runs. commitAllowingStateLoss lets the commit proceed even after
     * state is saved.
     */
    private void setTab(int index) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        hideFragment(ft);
        switch (index) {
            case 0:

                setRadioGroupWithType("订单", "售后", this, 1);
                setTitleEvent(1);
                if (of == null) {
                    of = OrderFragment.newInstance(toChatUsername, "");
                    ft.add(R.id.order_fragment_content, of);
                } else {
                    ft.show(of);
                }
                break;
            case 1:
                setTitleStr("订单记录");
                if (of == null) {
                    of = OrderFragment.newInstance(toChatUsername, "");
                    ft.add(R.id.order_fragment_content, of);
                } else {
                    ft.show(of);
                }
                break;
            default:
                break;
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rbtn_left:
                setTab(0);
                break;
            // The right option does nothing yet: the selection is forced back to the left button
            // and a toast is shown.
            case R.id.rbtn_right:
                radioGroup.check(R.id.rbtn_left);
                showToast("该功能敬请期待");
                break;
        }
    }

    private void hideFragment(FragmentTransaction ft) {

        if (of != null) {
            ft.hide(of);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the title-bar scan uses code 11. Other request codes and cancelled scans fall
        // through.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            String code = data.getStringExtra("code");
            // Everything after the first "no=" becomes the sn. For "x?no=123", noIndex is 2 and
            // substring(5) yields "123".
            int noIndex = code.indexOf("no=");
            if (noIndex < 0) {
                showToast("请扫描正确的二维码/提货码");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("sn", code.substring(noIndex + 3));
            XRequest scannXRequest = new XRequest(OrderMainActivity.this, "member/trade/scanView.jhtml", "GET", map);
            scannXRequest.setOnRequestListener(new HttpRequest.OnRequestListener() {
                @Override
                public void onSuccess(BaseActivity activity, String result) {
                    Log.e("OrderMainActivity", result);
                    OrderDetailEntity orderDetailEntityScann = new Gson().fromJson(result, OrderDetailEntity.class);
                    // Only message type "success" opens the detail screen, with type 3, the id as
                    // a string and saomiao_type 1. Type "error" shows the server text, and any
                    // other type does nothing.
                    if (orderDetailEntityScann.getMessage().getType().equals("success")) {

                        Intent intent = new Intent(OrderMainActivity.this, OrderDetailActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("id", orderDetailEntityScann.getData().getId() + "");
                        intent.putExtra("saomiao_type", 1);
                        startActivity(intent);
                    } else if (orderDetailEntityScann.getMessage().getType().equals("error")) {
                        showToast(orderDetailEntityScann.getMessage().getContent());
                    }

                }

                @Override
                public void onFail(BaseActivity activity, int code) {
                    // A failed lookup also closes this activity.
                    showToast("请扫描正确的二维码/提货码");
                    finish();
                }
            });
            scannXRequest.execute();

        }
    }

}
