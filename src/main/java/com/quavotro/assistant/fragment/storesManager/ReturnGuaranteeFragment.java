/*
 * Single-button screen that switches the tenant's no-reason return option on the server. The
 * current state arrives as a boolean argument and picks the button label and the value sent. A
 * "success" reply updates the state and shows a toast. Any other string reply is shown as it is,
 * and in both cases the activity finishes. A failed request leaves the screen open.
 */
package com.quavotro.assistant.fragment.storesManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quavotro.assistant.R;
import com.quavotro.assistant.fragment.BaseFragment;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The seven-day no-reason return setting of the tenant (SevenActivity): one button opens it or
 * exits it on the server ("noReason" = "YES" or "FALSE", as SecuredOneFragment does for "tamPo"),
 * then the screen closes and the store hub reloads.
 */
public class ReturnGuaranteeFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Current server state. It is false when no arguments were supplied.
     */
    private boolean noReason;

    public static ReturnGuaranteeFragment newInstance(boolean noReason) {
        ReturnGuaranteeFragment fragment = new ReturnGuaranteeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, noReason);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            noReason = getArguments().getBoolean(ARG_PARAM1, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_return_guarantee, container, false);
        Button button = (Button) view.findViewById(R.id.no_reason_btn);
        // A switched-on state offers exiting and a switched-off one offers opening.
        button.setText(noReason ? R.string.exit_no_reason : R.string.open_no_reason);
        button.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The value sent is the opposite of the current state: on sends "FALSE" and off sends
        // "YES".
        final String flag = noReason ? "FALSE" : "YES";
        Map<String, Object> params = new HashMap<>();
        params.put("noReason", flag);
        params.put("id", "" + UserManager.getUser().getTenant().getId());
        new XRequest(activity, "member/tenant/update.jhtml", "POST", params)
                .setOnRequestListener(new BaseRequestListener<String>() {
                    @Override
                    public void success(String s) {
                        if ("success".equals(s)) {
                            // The state is derived from the value that was sent, so it matches the
                            // server after a success.
                            noReason = "YES".equals(flag);
                            activity.showToast(noReason ? "开通成功！" : "退出成功！", true);
                        } else {
                            activity.showToast(s);
                        }
                        // The screen closes after any string reply, including one that is not
                        // "success".
                        activity.finish();
                    }

                    @Override
                    public void fail(int i) {
                    }
                }).execute();
    }
}
