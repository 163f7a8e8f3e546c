/*
 * Base class for fragments hosted in a BaseActivity. onAttach stores the host, and the helper
 * methods forward toasts, the progress dialog and activity starts to it.
 */
package com.quavotro.assistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quavotro.assistant.activity.BaseActivity;

/**
 * 放在 BaseActivity 里的 Fragment 的基类，activity 为所在的界面
 */
public class BaseFragment extends Fragment {

    protected BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity makes this cast throw. Before attachment, activity is
        // null and every helper would fail.
        activity = (BaseActivity) context;
    }

    public void showToast(String msg) {
        activity.showToast(msg);
    }

    public void showProgressDialog() {
        activity.showProgressDialog();
    }

    public void removeProgressDialog() {
        activity.removeProgressDialog();
    }

    public void intent2Activity(Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }
}
