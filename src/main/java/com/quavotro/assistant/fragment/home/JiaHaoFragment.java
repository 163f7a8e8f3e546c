/*
 * Shows the signed-in user's profile header above a paged feed of posts in a pull-to-refresh list.
 * onResume reloads the header into myinfo, onViewCreated loads the first feed page, and the
 * refresh listener either restarts at page one or requests the next page while the loaded list is
 * shorter than total. pageNumber, shuoshuolist and total carry the paging state between the
 * listener and the response handler. onActivityCreated attaches the adapter, and taps on a post's
 * image grid or on the header open gallery, web or profile screens.
 */
package com.quavotro.assistant.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.activity.yp.GalleryActivity;
import com.quavotro.assistant.activity.yp.ShuoShuoActivity;
import com.quavotro.assistant.adapter.ypadapter.ShuoShuoListAdapter;
import com.quavotro.assistant.fragment.BaseFragment;
import com.quavotro.assistant.model.info.ImagesBean;
import com.quavotro.assistant.model.info.JiaHaoFragmentMyInfo;
import com.quavotro.assistant.model.info.JiaHaoShuoShuoInfo;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaHaoFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.mrl_refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @BindView(R.id.tv_topname)TextView tvTopname;
    @BindView(R.id.iv_ismember)ImageView ivIsmember;
    @BindView(R.id.tv_dengji)TextView tvDengji;
    @BindView(R.id.iv_header)CircleImageView ivHeader;
    @BindView(R.id.tv_attend)TextView tvAttend;
    @BindView(R.id.tv_fensi)TextView tvFensi;
    @BindView(R.id.im_notview)LinearLayout imNotview;


    public Handler handler = new Handler();

    private ShuoShuoListAdapter adapter;
    /**
     * The same list object is handed to the adapter and refilled in place, so clearing or
     * appending here changes what the list shows after notifyDataSetChanged.
     */
    private List<JiaHaoShuoShuoInfo.DataBean> shuoshuolist = new ArrayList<>();
    /**
     * Page requested next, starting at 1; reset to 1 on refresh and stepped back after a failed
     * load-more.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Post count from the server's page model; load-more stops once shuoshuolist holds this many.
     */
    private int total = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_socialcircle, null);
        // Must run right after inflation, since setLoadMore and the refresh listener use
        // materialRefreshLayout, which is null until bound.
        ButterKnife.bind(this, view);
        materialRefreshLayout.setLoadMore(true);
        setMaterialRefreshLayout();

        return view;
    }
    /**
     * Null until the first header request succeeds; header clicks are ignored until then.
     */
    private JiaHaoFragmentMyInfo myinfo = null;
    private void setHttpHeader() {
        Map<String ,Object> params = new HashMap<>();
        // The member id is read from shared preferences under "user_id".
        params.put("id",SharedUtil.getLong("user_id"));

        new XRequest(activity, "member/contact/view.jhtml","GET",params).setOnRequestListener(new BaseRequestListener<JiaHaoFragmentMyInfo>() {
            @Override
            public void success(JiaHaoFragmentMyInfo info) {
                    // Stored before the activity check, so the profile is kept even if the
                    // fragment is detached when the answer arrives.
                    myinfo = info;
                // A detached fragment has no activity for Glide or view updates, so the rest is
                // skipped.
                if (getActivity() == null)
                    return;
                if (info.getHeadImg() != null)
                    Glide.with(getActivity()).load(info.getHeadImg()).into(ivHeader);
                if (info.getName() != null)
                    tvTopname.setText(info.getName());

                tvDengji.setText("一阶财神");
                // Each count sits between fixed text, e.g. getMyFollow() returning 12 puts 12
                // between the follow prefix and the suffix.
                tvAttend.setText("关注:"+info.getMyFollow()+"人");  tvFensi.setText("粉丝:"+info.getFansCount()+"人");
                // The badge picks one of two mipmaps by isOpenParter.
                if (info.isOpenParter()){
                    ivIsmember.setImageResource(R.mipmap.huiyuan_m);
                }else {
                    ivIsmember.setImageResource(R.mipmap.huiyuan_def);
                }
            }

            @Override
            public void fail(int code) {showToast("检查网络");}
        }).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header shows the latest server data each time the fragment
        // comes back into view.
        setHttpHeader();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The success callback of sethttpgetDetail dismisses this dialog.
        showProgressDialog();
        pageNumber = 1;
        sethttpgetDetail();

    }


    public void setMaterialRefreshLayout() {
        // 下拉，上拉刷新监听
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // 处理刷新数据的操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh restarts paging after a 1 second delay; finishRefresh runs right
                        // after the request is started, not when its answer arrives.
                        pageNumber = 1;
                        sethttpgetDetail();
                        materialRefreshLayout.finishRefresh();
                    }
                }, 1000);


            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);

                // Example: with total 25 and pageSize 10, pages 1 to 3 leave 10, 20 and 25 items;
                // at 25 the size equals total and a toast replaces a fourth request.
                if (shuoshuolist.size() != total) {
                    pageNumber += 1;
                    sethttpgetDetail();
                } else {
                    showToast("没有更多数据");
                }
                // 处理上拉加载更多的操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);
            }

        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ShuoShuoListAdapter(activity,shuoshuolist,null);
        listview.setAdapter(adapter);
        adapter.setOnItemGridListClickListener(new ShuoShuoListAdapter.onItemGridListListener() {
            @Override
            public void onGridListClick(int itemIndex, int position) {
                // itemIndex picks the post in shuoshuolist and position the tapped image within
                // it; both reach GalleryActivity as "imageUrl" and "index".
                JiaHaoShuoShuoInfo.DataBean info = shuoshuolist.get(itemIndex);
                List<ImagesBean> bean = info.getImages();
                Intent intent = new Intent(getActivity(), GalleryActivity.class);
                Bundle bundle = new Bundle();
                // A Bundle stores only Serializable values here, so the image list is cast.
                bundle.putSerializable("imageUrl", (Serializable) bean);
                bundle.putInt("index", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


    }

    private void  sethttpgetDetail(){

        Map<String ,Object> params = new HashMap<>();
        // Asks for page pageNumber of pageSize items, e.g. page 3 covers items 21 to 30.
        params.put("pageNumber",pageNumber);    params.put("pageSize",pageSize);

        new XRequest(activity, "member/contact/friendListNew.jhtml","GET",params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                removeProgressDialog();
                if (result != null){
                    JiaHaoShuoShuoInfo info = new Gson().fromJson(result,JiaHaoShuoShuoInfo.class);
                    // Only a "success" message type changes the list; any other type leaves the
                    // list and paging state as they are.
                    if(info.getMessage().getType().equals("success")) {
                        List<JiaHaoShuoShuoInfo.DataBean> data = info.getData();
                        // Page 1 clears old items first, so refresh replaces rather than appends;
                        // an empty first page hides the list and shows the imNotview placeholder.
                        if (pageNumber == 1) {
                            shuoshuolist.clear();
                            if (data == null || data.size() == 0){
                                materialRefreshLayout.setVisibility(View.GONE);  imNotview.setVisibility(View.VISIBLE);
                                return;
                            }


                        }
                        // total is taken from every page, so load-more compares against the latest
                        // count.
                        total = info.getPageModel().getTotal();

                        shuoshuolist.addAll(data);
                        adapter.setMlist(shuoshuolist);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                // Undoes the load-more increment so the same page is requested again next time;
                // page 1 is never decremented.
                if (pageNumber > 1) {
                    pageNumber -= 1;
                }
            }
        }).execute();

    }
    @OnClick({R.id.tv_dengji, R.id.iv_header})
    public void onViewClicked(View view) {
        Intent intent = null;
        // tv_dengji opens a web page with a fixed title; iv_header opens ShuoShuoActivity with the
        // loaded profile.
        switch (view.getId()) {
            case R.id.tv_dengji:
                intent = new Intent(activity, BaseWebviewActivity.class);
                intent.putExtra("url","http://www.portal.example/app/member/partner/hardValueLink.jhtml");
                intent.putExtra("title","卖力排行");
                break;
            case R.id.iv_header:
                // 个人信息尚未加载完成时不跳转
                if (myinfo == null) {
                    return;
                }
                intent = new Intent(activity,ShuoShuoActivity.class);
                intent.putExtra("myinfo",myinfo);
                // memberId is passed both inside myinfo and as its own extra.
                intent.putExtra("memberId",myinfo.getMemberId());

                break;
        }
        // Only the two bound ids reach this method, and each case either sets intent or returns
        // first.
        startActivity(intent);
    }

}
