package com.quavotro.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.QualityGoodsActivity;
import com.quavotro.assistant.activity.message.AccountMessageActivity;
import com.quavotro.assistant.activity.message.OrderMessageActivity;
import com.quavotro.assistant.activity.message.ReviewMessageActivity;
import com.quavotro.assistant.activity.message.SystemMessageActivity;
import com.quavotro.assistant.events.MessageEvent;
import com.quavotro.assistant.model.SystemMessgeEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.DateUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统消息fragment
 *
 */

public class SysMessgeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.un_order)
    RelativeLayout unOrder;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_content)
    TextView orderContent;
    @BindView(R.id.un_account)
    RelativeLayout unAccount;
    @BindView(R.id.account_time)
    TextView accountTime;
    @BindView(R.id.account_content)
    TextView accountContent;
    @BindView(R.id.un_message)
    RelativeLayout unMessage;
    @BindView(R.id.messge_time)
    TextView messgeTime;
    @BindView(R.id.messgae_content)
    TextView messgaeContent;
    @BindView(R.id.un_review)
    RelativeLayout unReview;
    @BindView(R.id.review_time)
    TextView reviewTime;
    @BindView(R.id.review_content)
    TextView reviewContent;
    @BindView(R.id.un_activity)
    RelativeLayout unActivity;
    @BindView(R.id.activity_tim)
    TextView activityTim;
    @BindView(R.id.activity_content)
    TextView activityContent;
    @BindView(R.id.tv_un_order)
    TextView tvUnOrder;
    @BindView(R.id.tv_un_account)
    TextView tvUnAccount;
    @BindView(R.id.tv_un_message)
    TextView tvUnMessage;
    @BindView(R.id.tv_un_review)
    TextView tvUnReview;
    @BindView(R.id.tv_un_activity)
    TextView tvUnActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sys_message, container, false);

        activity.bindOnClick(view, new int[]{R.id.order, R.id.account, R.id.message, R.id.review, R.id.activity}, this);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getSystemMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String msg) {
        if (msg.equals("SysMsgFragment")) {
            getSystemMessage();
        }
    }


    private void getSystemMessage() {
        XRequest request = new XRequest(activity, "member/message/count.jhtml");
        request.setOnRequestListener(new BaseRequestListener<SystemMessgeEntity>() {
            @Override
            public void success(SystemMessgeEntity data) {
                unOrder.setVisibility(data.getOrder() > 0 ? View.VISIBLE : View.GONE);
                unAccount.setVisibility(data.getAccount() > 0 ? View.VISIBLE : View.GONE);
                unMessage.setVisibility(data.getMessage() > 0 ? View.VISIBLE : View.GONE);
                unReview.setVisibility(data.getReview() > 0 ? View.VISIBLE : View.GONE);
                unActivity.setVisibility(data.getActivity() > 0 ? View.VISIBLE : View.GONE);

                //角标
                if (data.getOrder() > 9) {
                    tvUnOrder.setText("9+");
                } else {
                    tvUnOrder.setText(data.getOrder() + "");
                }
                if (data.getAccount() > 9) {
                    tvUnAccount.setText("9+");
                } else {
                    tvUnAccount.setText(data.getAccount() + "");
                }
                if (data.getMessage() > 9) {
                    tvUnMessage.setText("9+");
                } else {
                    tvUnMessage.setText(data.getMessage() + "");
                }
                if (data.getReview() > 9) {
                    tvUnReview.setText("9+");
                } else {
                    tvUnReview.setText(data.getReview() + "");
                }
                if (data.getActivity() > 9) {
                    tvUnActivity.setText("9+");
                } else {
                    tvUnActivity.setText(data.getActivity() + "");
                }

                if (data.getFirstOrder() != null) {
                    orderContent.setText(data.getFirstOrder().getContent());
                    orderTime.setText(DateUtils.getTimestampString(new Date(data.getFirstOrder().getCreate_date())));
                } else {
                    orderContent.setText("暂无消息");
                    orderTime.setText("");
                }
                if (data.getFirstAccount() != null) {
                    accountContent.setText(data.getFirstAccount().getContent());
                    accountTime.setText(DateUtils.getTimestampString(new Date(data.getFirstAccount().getCreate_date())));
                } else {
                    accountContent.setText("暂无消息");
                    accountTime.setText("");
                }
                if (data.getFirstMessage() != null) {
                    messgaeContent.setText(data.getFirstMessage().getContent());
                    messgeTime.setText(DateUtils.getTimestampString(new Date(data.getFirstMessage().getCreate_date())));
                } else {
                    messgaeContent.setText("暂无消息");
                    messgeTime.setText("");
                }
                if (data.getFirstReview() != null) {
                    reviewContent.setText(data.getFirstReview().getContent());
                    reviewTime.setText(DateUtils.getTimestampString(new Date(data.getFirstReview().getCreate_date())));
                } else {
                    reviewContent.setText("暂无消息");
                    reviewTime.setText("");
                }
                if (data.getFirstActivity() != null) {
                    activityContent.setText(data.getFirstActivity().getContent());
                    activityTim.setText(DateUtils.getTimestampString(new Date(data.getFirstActivity().getCreate_date())));
                } else {
                    activityContent.setText("暂无消息");
                    activityTim.setText("");
                }
            }

            @Override
            public void fail(int code) {

            }
        });
        request.execute();
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.account://账户信息
                intent = new Intent(activity, AccountMessageActivity.class);
                break;
            case R.id.message://系统消息
                intent = new Intent(activity, SystemMessageActivity.class);
                break;
            case R.id.order://订单消息
                intent = new Intent(activity, OrderMessageActivity.class);
                break;
            case R.id.review://审核消息
                intent = new Intent(activity, ReviewMessageActivity.class);
                break;
            case R.id.activity://活动消息
                intent = new Intent(activity, QualityGoodsActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("changeShopSuccess")) {
            getSystemMessage();
        }
    }
}
