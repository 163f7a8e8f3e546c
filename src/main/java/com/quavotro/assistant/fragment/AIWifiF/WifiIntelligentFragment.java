/*
 * Shows a paged list of server summary records for one of three range tabs. setTab underlines the
 * chosen tab, stores its type code, resets to page 1 and calls initData. Pull-to-refresh and
 * load-more reuse the stored type and pageNumber. On success, page 1 replaces the list and builds
 * a new adapter, while later pages append to the existing list. onFail steps back a load-more
 * increment, so the next load-more asks for the same page again.
 */
package com.quavotro.assistant.fragment.AIWifiF;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.WifiIntelligentXAdapter;
import com.quavotro.assistant.fragment.BaseFragment;
import com.quavotro.assistant.model.WifiIntelligentEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiIntelligentFragment extends BaseFragment implements View.OnClickListener
{
    @BindView(R.id.wifi_intell_xrecy)
   XRecyclerView wifiIntellXrecy;
    @BindView(R.id.wifi_intell_yest_line)
   View wifiIntellYestLine;
    @BindView(R.id.wifi_intell_yest_ll)
   LinearLayout wifiIntellYestLl;
    @BindView(R.id.wifi_intell_seven_line)
   View wifiIntellSevenLine;
    @BindView(R.id.wifi_intell_seven_ll)
   LinearLayout wifiIntellSevenLl;
    @BindView(R.id.wifi_intell_thirty_line)
   View wifiIntellThirtyLine;
    @BindView(R.id.wifi_intell_thirty_ll)
   LinearLayout wifiIntellThirtyLl;
/**
 * Keys under which newInstance stores its two strings for onCreate to read back into mParam1 and
 * mParam2.
 */
private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private LinearLayout empty_purchase_ll;

    private WifiIntelligentEntity entity;
    private List<WifiIntelligentEntity.DataBean> datas;
    private WifiIntelligentXAdapter adapter;
    private String mParam1;
    private String mParam2;

    /**
     * Type code of the selected tab ("1", "2" or "3"). setTab sets it, and refresh and load-more
     * send it again.
     */
    private String type="";
    /**
     * 1-based page for the next request. It is reset to 1 on a tab change or refresh, raised on
     * load-more and lowered again on a failed later page.
     */
    private int pageNumber =1;
    private int pageSize=10;

    public WifiIntelligentFragment() {
        // Required empty public constructor
    }

    public static WifiIntelligentFragment newInstance(String param1, String param2) {
        WifiIntelligentFragment fragment = new WifiIntelligentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wifi_intelligent, null);
        ButterKnife.bind(this, view);

        // Found by id rather than bound. initData shows it when the first page is empty and hides
        // it when the first page has rows.
        empty_purchase_ll = (LinearLayout)view.findViewById(R.id.empty_purchase_ll);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Selects the first tab and issues the first request before the click listeners, layout
        // manager and loading listener are set up.
        setTab(0);
        initEvent();
        wifiIntellXrecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        wifiIntellXrecy.setLoadingListener(new XRecyclerView.LoadingListener() {   //列表监听实现下拉加载更多
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuccess replace datas and build a fresh adapter
                // instead of appending.
                pageNumber = 1;
                wifiIntellXrecy.setRefreshProgressStyle(1);
                initData(type);
                wifiIntellXrecy.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If that request fails, onFail steps it
                // back.
                pageNumber++;
                wifiIntellXrecy.setLoadingMoreProgressStyle(25);
                wifiIntellXrecy.setLoadingMoreEnabled(true);
                initData(type);
                wifiIntellXrecy.loadMoreComplete();
            }
        });
    }

    private void initEvent() {

        wifiIntellYestLl.setOnClickListener(this);
        wifiIntellSevenLl.setOnClickListener(this);
        wifiIntellThirtyLl.setOnClickListener(this);

    }

    /**
     * Maps position 0, 1 and 2 to type "1", "2" and "3". clearStyle runs first so only the chosen
     * underline ends up visible. Any other position only clears the underlines and sends nothing.
     */
    private void setTab(int pos) {

        clearStyle();
        switch (pos) {

            case 0:
                wifiIntellYestLine.setVisibility(View.VISIBLE);
                type="1";
                pageNumber = 1;
                initData(type);
                break;
            case 1:

                wifiIntellSevenLine.setVisibility(View.VISIBLE);
                type="2";
                pageNumber = 1;
                initData(type);
                break;
            case 2:
                wifiIntellThirtyLine.setVisibility(View.VISIBLE);
                type="3";
                pageNumber = 1;
                initData(type);
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求
     */
    private void initData(final String type) {

        // Sends the given type along with the current pageNumber and pageSize fields. The
        // parameter shadows the type field, so the value passed in is the one used.
        Map<String,Object> params=new HashMap<>();
        params.put("type",type);
        params.put("pageNumber",pageNumber);
        params.put("pageSize",pageSize);

        new XRequest(activity,"member/intelligentwifi/wifi/summary.jhtml","GET",params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        // pageNumber is read when the callback runs, and that value decides
                        // between appending and replacing.
                        entity = new Gson().fromJson(result,WifiIntelligentEntity.class);
                        if(pageNumber>1){
                            List<WifiIntelligentEntity.DataBean> newData =entity.getData();
                            if(newData.size()==0){
                                activity.showToast("没有更多数据");
                                // An empty later page leaves datas as it was and keeps the view on
                                // its last row.
                                wifiIntellXrecy.scrollToPosition(datas.size() - 1);
                            }else{
                                datas.addAll(newData);
                                adapter.notifyDataSetChanged();
                                // Scrolls to the last row that existed before the append: with 10
                                // old and 10 new rows, 20 - 10 - 1 = 9.
                                wifiIntellXrecy.scrollToPosition(datas.size() - newData.size() - 1);
                            }

                        }else {
                            datas = entity.getData();
                            if (datas.size() == 0) {
                                // On an empty first page, the placeholder image is wired to
                                // re-request with this call's type at the current pageNumber.
                                empty_purchase_ll.setVisibility(View.VISIBLE);
                                ImageView empty_image = (ImageView) empty_purchase_ll.findViewById(R.id.empty_image);
                                empty_image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initData(type);
                                    }
                                });
                            } else {
                                empty_purchase_ll.setVisibility(View.GONE);
                                // A new adapter is built for every non-empty first page, replacing
                                // any earlier one.
                                adapter  = new WifiIntelligentXAdapter(getActivity(), datas);

                                wifiIntellXrecy.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int errNo) {
                        // Only a later-page failure is undone. A failed first page leaves
                        // pageNumber at 1 and the list unchanged.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }

                    }
                })
                .execute();
    }

    /**
     * INVISIBLE keeps each underline's layout space, so the tab row does not shift when the
     * selection moves.
     */
    private void clearStyle() {
        wifiIntellYestLine.setVisibility(View.INVISIBLE);
        wifiIntellSevenLine.setVisibility(View.INVISIBLE);
        wifiIntellThirtyLine.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {

        // Each tab container maps to its setTab position. Tapping the tab that is already selected
        // still resets to page 1 and requests again.
        switch (v.getId()) {

            case R.id.wifi_intell_yest_ll:
                setTab(0);
                break;
            case R.id.wifi_intell_seven_ll:
                setTab(1);
                break;
            case R.id.wifi_intell_thirty_ll:
                setTab(2);
                break;
            default:
                break;
        }
    }
}
