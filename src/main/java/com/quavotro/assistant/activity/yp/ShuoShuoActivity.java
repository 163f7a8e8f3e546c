/*
 * Shows a member's profile header and a paged list of their posts, both requested by the memberId
 * extra. onCreate binds views, sets up pull-to-refresh and load-more and requests page one;
 * onResume then reloads the header through settitle and page one again. settitle fills the header
 * and calls getExtra, which creates the list adapter and its image click handler, so pages that
 * arrive first are only kept in shuoshuolist until the adapter exists. pageNumber and total are
 * shared by the refresh listener, setHttp and its failure callback. The share button requests
 * share content and shows it in a dialog.
 */
package com.quavotro.assistant.activity.yp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.jiahaoinformation.MyInformationActivity;
import com.quavotro.assistant.adapter.ypadapter.ShuoShuoListAdapter;
import com.quavotro.assistant.dialog.ShuoShuoShareMyInfoDialog;
import com.quavotro.assistant.model.ShareEntity;
import com.quavotro.assistant.model.info.ImagesBean;
import com.quavotro.assistant.model.info.JiaHaoFragmentMyInfo;
import com.quavotro.assistant.model.info.JiaHaoShuoShuoInfo;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuoShuoActivity extends BaseActivity {

    @BindView(R.id.tv_topname)
    TextView tvTopname;
    @BindView(R.id.iv_ismember)
    ImageView ivIsmember;
    @BindView(R.id.tv_dengji)
    TextView tvDengji;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_attend)
    TextView tvAttend;
    @BindView(R.id.tv_fensi)
    TextView tvFensi;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.mrl_refresh)
    MaterialRefreshLayout mrlRefresh;
    @BindView(R.id.im_notview)
    LinearLayout imNotview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * pageNumber is the 1-based page to request, pageSize the page length sent to the server, and
     * total the item count from the last page model, which load-more compares with the list size.
     */
    private int pageNumber = 1, pageSize = 10, total = 0;
    private List<JiaHaoShuoShuoInfo.DataBean> shuoshuolist = new ArrayList<>();
    private ShuoShuoListAdapter adapter;
    /**
     * Set from the member's name in settitle just before getExtra builds the heading from it.
     */
    private String title = null;
    private BaseActivity activity;
    @BindView(R.id.iv_bianji)
    ImageView ivBianji;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuoishuo);
        ButterKnife.bind(this);
        // Kept so the anonymous listeners below can reach the activity, where this would mean the
        // listener.
        activity = this;
        setMaterialRefreshLayout();
        // The dialog is removed when a list response succeeds.
        showProgressDialog();
        setHttp();
    }

    private void getExtra() {
        // The myinfo extra marks the viewer's own page: it adds the edit button and puts the
        // adapter in myinfo mode; other members' pages show only the share button.
        if (getIntent().hasExtra("myinfo")) {
            ivBianji.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
            adapter = new ShuoShuoListAdapter(activity, shuoshuolist, "myinfo");
            listview.setAdapter(adapter);
            tvTitle.setText("个人主页");
        } else {
            ivShare.setVisibility(View.VISIBLE);
            adapter = new ShuoShuoListAdapter(activity, shuoshuolist, null);
            listview.setAdapter(adapter);
            tvTitle.setText(title+"的主页");
        }
        //说说列表图片点击事件
        adapter.setOnItemGridListClickListener(new ShuoShuoListAdapter.onItemGridListListener() {
            @Override
            public void onGridListClick(int itemIndex, int position) {
                // itemIndex picks the post and position the tapped image, so tapping the third
                // image of the first post sends index 2 with that post's whole image list.
                JiaHaoShuoShuoInfo.DataBean info = shuoshuolist.get(itemIndex);
                List<ImagesBean> bean = info.getImages();
                Intent intent = new Intent(activity, GalleryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imageUrl", (Serializable) bean);
                bundle.putInt("index", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 下拉刷新组件
     */
    public void setMaterialRefreshLayout() {
        mrlRefresh.setLoadMore(true);
        mrlRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // After a one-second delay the refresh restarts from page one; finishRefresh is
                // called right after setHttp returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNumber = 1;
                        setHttp();
                        materialRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // A new page is requested only while fewer items are loaded than total: with total
                // 25 and pageSize 10, pages 2 and 3 bring the list to 25, and a further pull shows
                // the no-more toast.
                if (shuoshuolist.size() != total) {
                    pageNumber++;
                    setHttp();
                } else {
                    showToast("没有更多数据");
                }
                // The load-more spinner closes after a fixed two seconds, whatever the request
                // does.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);
            }
        });
    }
    private void setHttp() {
        // requestPage fixes the page this request was sent for, so its response is handled as that
        // page even if pageNumber changes before it arrives.
        final int requestPage = pageNumber;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        // memberId is 0 when the intent does not carry it.
        params.put("id", getIntent().getLongExtra("memberId", 0));
        new XRequest(activity, "member/contact/guideListNew.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                removeProgressDialog();
                if (result != null) {
                    JiaHaoShuoShuoInfo info = new Gson().fromJson(result, JiaHaoShuoShuoInfo.class);
                    if (info.getMessage().getType().equals("success")) {
                        List<JiaHaoShuoShuoInfo.DataBean> data = info.getData();
                        // A page-one response replaces the list instead of appending; an empty
                        // page one swaps the list for the empty view and returns before total or
                        // the adapter are touched.
                        if (requestPage == 1) {
                            shuoshuolist.clear();
                            if (data == null || data.size() == 0) {//第一次添加为空数据则直接显示空列表视图
                                mrlRefresh.setVisibility(View.GONE);
                                imNotview.setVisibility(View.VISIBLE);
                                return;
                            }
                            mrlRefresh.setVisibility(View.VISIBLE);
                            imNotview.setVisibility(View.GONE);
                        }
                        // Updated on every successful page; load-more reads it.
                        total = info.getPageModel().getTotal();
                        if (data != null) shuoshuolist.addAll(data);
                        // the adapter is only created once the member info has loaded
                        if (adapter != null) {
                            adapter.setMlist(shuoshuolist);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(info.getMessage().getContent());
                    }
                }

            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // A failed request steps pageNumber back so the next load-more asks for the same
                // page again; page one stays at 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                showToast("检查网络");
            }
        }).execute();
    }



    /**
     * Loads the header; getExtra, and with it the adapter, runs only from this request's success
     * callback.
     */
    private void settitle() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", getIntent().getLongExtra("memberId", 0));
        new XRequest(activity, "member/contact/view.jhtml", "GET", params).setOnRequestListener(new BaseRequestListener<JiaHaoFragmentMyInfo>() {
            @Override
            public void success(JiaHaoFragmentMyInfo info) {
                if (info.getHeadImg()!=null) {
                        Glide.with(activity).load(info.getHeadImg()).into(ivHeader);
                }
                if (info.getName()!=null) tvTopname.setText(info.getName());
                tvDengji.setText("一阶财神");
                tvAttend.setText("关注:" + info.getMyFollow() + "人");
                tvFensi.setText("粉丝:" + info.getFansCount() + "人");
                // isOpenParter picks between the two membership badge images.
                if (info.isOpenParter()) {
                    ivIsmember.setImageResource(R.mipmap.huiyuan_m);
                } else {
                    ivIsmember.setImageResource(R.mipmap.huiyuan_def);
                }
                // A missing name gives an empty title, so the heading shows only its suffix.
                title=info.getName()!=null ? info.getName() : "";
                // settitle runs on every resume, so each successful header load creates a new
                // adapter over the same list.
                getExtra();
            }

            @Override
            public void fail(int code) {
                showToast("检查网络");
            }
        }).execute();
    }



    /**
     * One handler for three views, wired through ShuoShuoActivity$$ViewBinder and told apart by
     * view id.
     */
    @OnClick({R.id.ib_finish, R.id.iv_bianji, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_finish:
                finish();
                break;
            case R.id.iv_bianji://跳转到编辑个人资料页面
                ChangeActivity(MyInformationActivity.class);
                break;
            case R.id.iv_share:
                setHttpShare();
                break;
        }
    }

    private void setHttpShare() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", getIntent().getLongExtra("memberId", 0));
        getIntent().getLongExtra("memberId", 0);

        // The dialog appears only on success; fail does nothing, so a failed request shows no
        // dialog and no message.
        new XRequest(activity, "member/contact/personal/share.jhtml", "GET", params).setOnRequestListener(new BaseRequestListener<ShareEntity>() {
            @Override
            public void success(ShareEntity shareEntity) {
                //分享对话框
                ShuoShuoShareMyInfoDialog
                        .newInstance(shareEntity)
                        .show(getSupportFragmentManager(), ShuoShuoShareMyInfoDialog.TAG);
            }

            @Override
            public void fail(int code) {

            }
        }).execute();
    }

    /**
     * Reloads the header and the first page on every return, for example after editing in
     * MyInformationActivity. On first start this follows onCreate, which has already called
     * setHttp.
     */
    @Override
    public void onResume() {
        super.onResume();
        settitle();
        // Resetting to page one makes this reload replace the list rather than append to it.
        pageNumber = 1;
        setHttp();
    }
}
