/*
 * Static page that reads a text file from assets into one TextView, with no network access and no
 * state of its own.
 */
package com.quavotro.assistant.fragment.storesManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.fragment.BaseFragment;
import com.quavotro.assistant.util.Utils;

/**
 * 担保交易服务约定的全文（assets 里的 securityAgreement.txt）。SecuredOneFragment 把它放进回退栈，
 * 返回键回到开通界面。
 */
public class SecuredTwoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity field is set in onAttach, which runs before onCreateView, so the asset read
        // has a Context here.
        View view = inflater.inflate(R.layout.fragment_secured_two, container, false);
        ((TextView) view.findViewById(R.id.agreement_text)).setText(Utils.readAssetsFile(activity, "securityAgreement.txt"));
        return view;
    }
}
