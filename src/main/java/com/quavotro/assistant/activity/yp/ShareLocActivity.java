/*
 * Picks a shop address from places near the device. One location fix from AMapLocUtils starts an
 * AMap POI search within 1000 m of that point, limited to its city and at most 20 results. The
 * results go to OpenStoreLocAdapter together with this activity.
 */
package com.quavotro.assistant.activity.yp;

import android.os.Bundle;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.AMapLocUtils;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.ypadapter.OpenStoreLocAdapter;

import java.util.ArrayList;

/**
 * 选店铺地址：定位后列出附近的地点（高德周边搜索），点一行的勾选返回 result 200，extra "address"
 */
public class ShareLocActivity extends BaseActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_share_loc);
        setTitleStr("选择地址");
        listView = (ListView) findViewById(R.id.loc_list);
        // The empty view shows until results arrive, and stays when none do.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        new AMapLocUtils().getLonLat(this, new AMapLocUtils.LonLatListener() {
            @Override
            public void getLonLat(AMapLocation location) {
                searchNearby(location);
            }
        });
    }

    private void searchNearby(AMapLocation location) {
        // The keyword and type are empty, so only the city code and the bound set below narrow the
        // search.
        PoiSearch.Query query = new PoiSearch.Query("", "", location.getCityCode());
        query.setPageSize(20);
        try {
            PoiSearch search = new PoiSearch(this, query);
            // The radius is in metres around the fix, so only places within 1 km are searched.
            search.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000));
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int code) {
                    // 1000 is AMap's success code. Any other code, or a null result, shows the
                    // not-found toast.
                    if (code == 1000 && result != null) {
                        listView.setAdapter(new OpenStoreLocAdapter(result.getPois(), ShareLocActivity.this));
                    } else {
                        showToast("没有找到附近的地址");
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem item, int code) {
                }
            });
            search.searchPOIAsyn();
        } catch (Exception e) {
            showToast("没有找到附近的地址");
        }
    }
}
