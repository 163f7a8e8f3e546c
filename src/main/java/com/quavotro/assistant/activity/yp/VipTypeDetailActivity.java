/*
 * Shows a delivery center's member totals and a list of its guides, then lets the user open one
 * guide's detail screen. onCreate binds the views, then init sets up the header and an adapter
 * over mList, and then setHttp fetches the guide list for the deliveryCenterId extra. A successful
 * reply fills the totals and appends the guides to mList. mList is shared by the adapter, which
 * draws it, and by the item-click listener, which reads the tapped row's guide from it. The header
 * buttons either close the screen or open the member-promotion screen.
 */
package com.quavotro.assistant.activity.yp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.PromoteVipActivity;
import com.quavotro.assistant.activity.vip.VipFragmentChildActivity;
import com.quavotro.assistant.adapter.ypadapter.VipTypeDetailAdapter;
import com.quavotro.assistant.model.info.GuidesInfo;
import com.quavotro.assistant.model.info.VipTypeDetailInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipTypeDetailActivity extends BaseActivity {


    @BindView(R.id.finish)
    ImageView finish;
    @BindView(R.id.tv_storename)
    TextView tvStorename;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_todayNum)
    TextView tvTodayNum;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private VipTypeDetailAdapter adapter;
    /**
     * Rows only ever enter this list through addAll in the success callback, so a row's position
     * is also its index here.
     */
    private List<GuidesInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vip_type);
        ButterKnife.bind(this);
        init();
        // init runs first so that adapter exists before the success callback calls
        // notifyDataSetChanged on it.
        setHttp();
    }

    private void setHttp() {
        showProgressDialog();
        Map<String, Object> p = new HashMap<>();

        // Without the extra, -1 is sent as the center id.
        p.put("deliveryCenterId", getIntent().getLongExtra("deliveryCenterId", -1));
        new XRequest(VipTypeDetailActivity.this, "member/associator/guideList.jhtml", "GET", p)
                    .setOnRequestListener(new HttpRequest.OnRequestListener() {
                        @Override
                        public void onSuccess(BaseActivity activity, String result) {
                            removeProgressDialog();
                            if (result != null) {
                                VipTypeDetailInfo detailInfo = new Gson().fromJson(result, VipTypeDetailInfo.class);
                                if (detailInfo != null) {
                                    // Only a reply whose message type is "success" changes the
                                    // screen; any other reply leaves it empty, with the progress
                                    // dialog already gone.
                                    if (detailInfo.getMessage().getType().equals("success")) {
                                        tvNum.setText(detailInfo.getData().getMemberTotals() + "人");
                                        String text = "今日新增:" + detailInfo.getData().getAddNumTotals() + "人";
                                        // Colours only the number. For 5 new members the text is
                                        // "今日新增:5人": ":" sits at index 4, so t1 is 5; the first
                                        // "人" is at 6, so t2 is 6, and the span covers just "5".
                                        int t1 = text.indexOf(":") + 1;
                                        int t2 = text.indexOf("人");
                                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                                        //设置文字的前景色，2，表示就是从哪个位置开始，3，从哪个位置结束，4，flag
                                        style.setSpan(new ForegroundColorSpan(Color.RED), t1, t2, Spannable
                                                .SPAN_EXCLUSIVE_INCLUSIVE);
                                        tvTodayNum.setText(style);
                                        List<GuidesInfo> list = detailInfo.getData().getGuides();
                                        // A null or empty guide list leaves mList unchanged and
                                        // only shows a toast.
                                        if (list != null && list.size() > 0) {
                                            mList.addAll(list);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            showToast("没有数据");
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(BaseActivity activity, int code) {
                            // A failed request shows a toast and closes the progress dialog,
                            // leaving the list empty.
                            showToast("检查网络");
                            removeProgressDialog();
                        }
                    }).execute();
    }

    private void init() {
        // The store name takes the place of the layout's generic title.
        tvTitle.setVisibility(View.GONE);
        finish.setVisibility(View.VISIBLE);
        tvStorename.setVisibility(View.VISIBLE);

        // When there is no StoreName extra, tvStorename keeps its layout text.
        if (getIntent().hasExtra("StoreName")){
            String name = getIntent().getStringExtra("StoreName");
            tvStorename.setText(name);
        }

        adapter = new VipTypeDetailAdapter(this, mList, 1);

        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(VipTypeDetailActivity.this, VipFragmentChildActivity.class);
                // position indexes mList directly, which holds because the adapter was built over
                // this same list.
                intent.putExtra("guideId", mList.get(position).getMemberId());
                intent.putExtra("guideName",mList.get(position).getNickName());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.finish, R.id.im_jiahuiyuan})
    public void onViewClicked(View view) {
        // One handler serves both bound views, and it chooses the action by view id.
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.im_jiahuiyuan:
                Intent intent = new Intent(this, PromoteVipActivity.class);
                startActivity(intent);
                break;
        }
    }
}
