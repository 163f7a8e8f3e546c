/*
 * Shows a service agreement loaded from an asset file and lets the user switch a feature on or off
 * with one button, once an agree box is ticked. onCreate reads the argument saying whether the
 * feature is already on, shows a progress dialog, reads the asset on a background thread and posts
 * the text back to the main thread. The button runs onReasonClick, which posts "YES" directly, or,
 * when the feature is on, asks for confirmation and then posts "FALSE". postData sends the choice
 * with the tenant id and closes the activity on any server reply. Tapping the agreement text swaps
 * in SecuredTwoFragment.
 */
package com.quavotro.assistant.fragment.storesManager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.dialog.CustomDialog;
import com.quavotro.assistant.dialog.CustomProgressDialog;
import com.quavotro.assistant.fragment.BaseFragment;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class SecuredOneFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = "SecuredOneFragment";

    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.security_deal_text)
    TextView securityDealText;
    @BindView(R.id.read_and_agree)
    CheckBox readAndAgree;
    @BindView(R.id.deal_agreement_text)
    TextView dealAgreementText;
    @BindView(R.id.tamPo)
    Button tamPo;
    /**
     * True when the feature is already on; it picks the button label and the branch in
     * onReasonClick, and postData updates it after a successful reply.
     */
    private boolean isTamPo;
    private DialogFragment dialogFragment;

    /**
     * Written by the background thread and read on the main thread; it stays null until the asset
     * read finishes.
     */
    private String securityStr;
    /**
     * Holds "YES" or "FALSE", set by onReasonClick just before postData is called.
     */
    private String flag = "";

    /**
     * Handler() attaches to the looper of the thread that constructs the fragment, and posted work
     * runs on that thread.
     */
    protected Handler mHandler = new Handler();

    /**
     * The flag parameter shadows the field, so the listener compares the value passed in, not
     * whatever the field holds when the reply arrives.
     */
    private void postData(final String flag) {
        Map<String, Object> params = new HashMap<>();
        params.put("tamPo", flag);
        // Assumes a logged-in user with a tenant, because both getters are dereferenced with no
        // null check.
        params.put("id", "" + UserManager.getUser().getTenant().getId());
        new XRequest(activity, "member/tenant/update.jhtml", "POST", params)
                .setOnRequestListener(new BaseRequestListener<String>() {
                    @Override
                    public void success(String s) {
                        // Only the exact body "success" counts as success; any other body is shown
                        // to the user as a toast.
                        if ("success".equals(s)) {
                            if ("YES".equals(flag)) {
                                activity.showToast("开通成功！", true);
                                isTamPo = true;
                            } else {
                                activity.showToast("退出成功！", true);
                                isTamPo = false;
                            }
                        }else {
                            activity.showToast(s);
                        }

                        // The activity is finished after every server answer, whether it reported
                        // success or not.
                        activity.finish();
                    }

                    @Override
                    public void fail(int i) {
                        // On failure the error is only logged: no toast appears and the activity
                        // stays open.
                        Log.e(TAG, "数据解析异常");
                    }
                }).execute();
    }


    public SecuredOneFragment() {
        // Required empty public constructor
    }

    /**
     * The boolean becomes isTamPo in onCreate; for example, newInstance(true) shows the exit label
     * and takes the confirm-then-exit branch.
     */
    public static SecuredOneFragment newInstance(boolean param) {
        SecuredOneFragment fragment = new SecuredOneFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, param);
        fragment.setArguments(args);
        return fragment;
    }

    private void initEvent() {
        tamPo.setOnClickListener(this);
        dealAgreementText.setOnClickListener(this);
    }

    private void initWidget() {
        // isTamPo true shows the exit text and false shows the open text; it runs from
        // onActivityCreated, after the views are bound.
        tamPo.setText(getResources().getString(isTamPo ? R.string.exit_security_deal : R.string.open_security_deal));
        tamPo.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_securd_one, container, false);
        // Binding has to come before initEvent, which sets listeners on the bound fields.
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWidget();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isTamPo keeps its default of false, so the open branch is used.
        if (getArguments() != null) {
            isTamPo = getArguments().getBoolean(ARG_PARAM1,false);
        }
        // The progress dialog is shown before the background read starts and is dismissed only by
        // the posted runnable.
        dialogFragment = CustomProgressDialog.newInstance("");
        dialogFragment.show(activity.getSupportFragmentManager(), "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The asset is read off the main thread so the file read does not block the UI.
                securityStr = Utils.readAssetsFile(activity, "securityDeal.txt"); //securityDeal.txt:存放交易合同

                // The text is set through the handler because views may only be touched on the
                // main thread.
                mHandler.post(new Runnable() { /* 把security处理数据放到主线程中执行 */
                    @Override
                    public void run() {
                        securityDealText.setText(securityStr);
                        dialogFragment.dismiss();
                    }
                });
            }
        }).start();
    }

    private void onReasonClick() {
        // Nothing is sent unless the agreement box is ticked.
        if (!readAndAgree.isChecked()) {
            activity.showToast("请勾选同意服务约定");
            return;
        } else {

            if (isTamPo) {
                /*
                   1、提示用户是否退出
                   2.1、确定 ->请求服务器退出
                   2.2、取消  不做处理
                * */
                flag = "FALSE";

                // Exiting needs confirmation: the positive button closes the dialog and then posts
                // the flag, while cancel only closes it.
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                builder.setMessage(getResources().getString(R.string.security_deal_hint));
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        postData(flag);
                    }
                });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            } else {
                /*
                   1、直接请求服务器开通
                * */
                flag = "YES";
                postData(flag);

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deal_agreement_text:
                // The static flag is set before the transaction, so it already holds 1 when
                // SecuredTwoFragment takes over.
                Constant.isSecured = 1;
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                SecuredTwoFragment fragment = new SecuredTwoFragment();
                // Adding to the back stack lets the back button restore this fragment after it is
                // replaced in secured_fragment_content.
                fragmentTransaction.addToBackStack("tag");
                fragmentTransaction.replace(R.id.secured_fragment_content, fragment).commit();
                break;
            case R.id.tamPo:
                onReasonClick();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the background read may still be running, so securityStr can be null
        // here, which leaves the text empty until the posted runnable sets it.
        securityDealText.setText(securityStr);
    }
}
