/*
 * Lets the user drill down a region hierarchy and returns the chosen leaf to the caller.
 * chooseArea loads the root level, and each tap makes getChildArea fetch the tapped item's
 * children. Every loaded level is appended to areaMainList, so its last two entries are the newest
 * and the previous level. notifyData either shows the new level or, when it is empty, returns the
 * tapped item's full name and id with result code 30 and finishes.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.AreaAdpater;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.MainCatoryEntity;
import com.quavotro.assistant.model.monitor.RegisterAreaEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ib_finish;
    private ListView areaListView;
    /**
     * Levels are kept in load order, and only the last two entries are ever read.
     */
    private List<List<RegisterAreaEntity>> areaMainList;
    private MainCatoryEntity entity;
    private EventListener listener;
    private AreaAdpater areaAdapter;
    /**
     * Holds the level currently shown; taps are indexed into it, and each load replaces it with
     * the new level.
     */
    List<RegisterAreaEntity> areaChildList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_area);
        setTitleStr("国家和地区");
        areaListView = (ListView) findViewById(R.id.area_list_view);
        ib_finish = (LinearLayout) findViewById(R.id.ib_finish);
        // initListener replaces this listener with one that goes back, so the empty onClick below
        // never handles this button.
        ib_finish.setOnClickListener(this);
        chooseArea();
        initListener();
    }

    private void chooseArea() {
        areaMainList = new ArrayList<>();
        new XRequest(AreaActivity.this, "area/roots.jhtml")
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity baseActivity, String s) {
                        // The root level becomes the first entry of areaMainList and the list the
                        // user taps into first.
                        areaChildList = ResponseParser.toListResponse(s, RegisterAreaEntity.class).getData();
                        areaMainList.add(areaChildList);
                        notifyDataMain(areaChildList);
                    }

                    @Override
                    public void onFail(BaseActivity baseActivity, int i) {
                        showToast("解析数据异常");
                    }
                }).execute();
    }


    private void notifyDataMain(List<RegisterAreaEntity> areaChildList) {
        areaAdapter = new AreaAdpater(AreaActivity.this, areaChildList);
        areaListView.setAdapter(areaAdapter);
    }


    @Override
    public void onClick(View v) {
    }

    private void initListener() {
        ib_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getChildArea(position);
            }
        });

    }

    /**
     * 回调接口
     */
    public void setOnEventListener(EventListener listener) {
        this.listener = listener;
    }


    public interface EventListener {
        void test(String str, int position);
    }


    private void getChildArea(final int position) {
        // With an empty current level there is nothing to look up, so no request is sent.
        if (areaChildList.size() == 0) {
            return;
        }
        int id = areaChildList.get(position).getId();
        Map<String, Object> params = new HashMap<>();
        params.put("areaId", id);
        new XRequest(AreaActivity.this, "area/childrens.jhtml", "GET"
                , params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity baseActivity, String s) {
                // Replacing areaChildList before notifyData runs means the next tap indexes into
                // the child level if it is shown.
                areaChildList = ResponseParser.toListResponse(s, RegisterAreaEntity.class).getData();
                areaMainList.add(areaChildList);
                notifyData(areaChildList, position);
            }

            @Override
            public void onFail(BaseActivity baseActivity, int i) {
                showToast("解析数据异常");
            }
        }).execute();
    }

    private void notifyData(List<RegisterAreaEntity> areaChildList, int position) {
            if (areaMainList.get(areaMainList.size() - 1).size() == 0) {
                // Example: roots are [A, B], the user taps B at position 1, and its children come
                // back empty, giving areaMainList [[A, B], []]. Index size-2 is 0, so B's name and
                // id are returned. The position refers to the previous level because that is where
                // the tap happened.
                String areaName = areaMainList.get(areaMainList.size() - 2).get(position).getFullName();
                int areaId = areaMainList.get(areaMainList.size() - 2).get(position).getId();
                //返回页面
                Intent intent = new Intent();
                intent.putExtra("areaName", areaName);
                intent.putExtra("areaId", areaId);
                // Code 30 is the code AddStoreActivity's onActivityResult accepts with request
                // code 100.
                setResult(30, intent);
            finish();//返回页面
            } else {
            //设置布局
            areaAdapter = new AreaAdpater(AreaActivity.this, areaChildList);
            areaListView.setAdapter(areaAdapter);
        }
    }

}
