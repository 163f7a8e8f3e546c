/*
 * Screen that lets the user drill down a tree of areas fetched from the server and returns the
 * final choice to its caller. onCreate loads the root areas. Each tap requests the children of the
 * tapped area and, if there are any, shows them in place of the current list. Every fetched level
 * is pushed onto areaMainList, and areaChildList holds the level on screen, so a tap position
 * indexes into it. When a tap yields no children, the tapped area's name and id go back through
 * setResult and the activity closes.
 */
package com.quavotro.assistant.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.AreaAdpater;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.monitor.RegisterAreaEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类功能描述：选择区域地址界面
 */
public class AreaDialogActivity extends BaseActivity {


    /**
     * 区域的listView
     */
    private ListView areaListView;
    /**
     * 区域的adapter
     */
    private AreaAdpater areaAdapter;
    /**
     * 获取区域的字节点数据
     */
    List<RegisterAreaEntity> areaChildList;

    /**
     * One entry per fetched level, roots first. Levels are only appended in this class, never
     * removed.
     */
    private List<List<RegisterAreaEntity>> areaMainList;

    private LinearLayout ib_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_area);
        setTitleStr("请选择所在区域");
        areaListView = (ListView) findViewById(R.id.area_list_view);
        ib_finish = (LinearLayout)findViewById(R.id.ib_finish);
        chooseArea();
        initListener();
    }

    /**
     * 选择区域
     */
    private void chooseArea() {
        areaMainList = new ArrayList<>();
        XRequest request = new XRequest(this, "area/roots.jhtml");
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // The roots become both the level on screen and the first stacked level.
                areaChildList = ResponseParser.toListResponse(result,RegisterAreaEntity.class).getData();
                areaMainList.add(areaChildList);
                notifyDataMain(areaChildList);
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("解析数据异常");
            }
        }).execute();
    }

    /**
     * 根据区域地址更新adapterView
     */
    private void notifyDataMain(List<RegisterAreaEntity> areaChildList) {
        areaAdapter = new AreaAdpater(this, areaChildList);
        areaListView.setAdapter(areaAdapter);
    }


    /**
     * 返回按钮点击监听
     */
    private void initListener() {
        ib_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 区域点击监听
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    getChildArea(position);
            }
        });
    }

    /**
     * 获取子节点数据
     */
    private void getChildArea(final int position) {
        // Reads the id from the level now on screen, before the reply replaces areaChildList.
        final int id = areaChildList.get(position).getId();
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", id);
        XRequest request = new XRequest(this, "area/childrens.jhtml", "GET", map);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // The reply replaces the on-screen level even when it is empty. notifyData then
                // checks for emptiness on the stacked copy.
                areaChildList = ResponseParser.toListResponse(result,RegisterAreaEntity.class).getData();
                areaMainList.add(areaChildList);
                notifyData(areaChildList, position);
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("解析数据异常");
            }
        }).execute();

    }

    /**
     * 更新adapterView的数据
     * @param areaChildList
     * @param position
     */
    private void notifyData(List<RegisterAreaEntity> areaChildList, int position) {
        // An empty newest level means the tapped area has no children. Example: the roots have
        // three entries and the user taps position 1, and no children come back. areaMainList now
        // holds two levels, so index size-2 is the roots, and position 1 there is the tapped area.
        if (areaMainList.get(areaMainList.size()-1).size() == 0) {
            //应该获取上一个集合的名字
            String areaName = areaMainList.get(areaMainList.size()-2).get(position).getFullName();
            long areaId = areaMainList.get(areaMainList.size()-2).get(position).getId();
            Intent intent = new Intent();
            intent.putExtra("areaName", areaName);
            intent.putExtra("areaId",areaId);
            // The caller receives result code 30, with areaName as a String and areaId as a long.
            setResult(30, intent);
            finish();
        } else {
            areaAdapter = new AreaAdpater(this, areaChildList);
            areaListView.setAdapter(areaAdapter);
        }
    }

}
