/*
 * Lists AMap PoiItem search results as address rows. The first line is province, city and district
 * name; the second is snippet plus title. Tapping a row's check area sends the address back to the
 * hosting ShareLocActivity and finishes it. The context must be that activity, because the click
 * handler casts it.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.ShareLocActivity;

import java.util.ArrayList;

public class OpenStoreLocAdapter extends BaseAdapter {
    private ArrayList<PoiItem> mDatas;
    private Context context;

    public OpenStoreLocAdapter(ArrayList<PoiItem> mDatas, Context context) {

        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // There is no ViewHolder, so the four child views are looked up on every call, including
        // for recycled rows.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.layout_openstore_listitem, null);
        }
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        TextView tv_address_detail = (TextView) view.findViewById(R.id.tv_address_detail);
        ImageView im_chreck = (ImageView) view.findViewById(R.id.im_chreck);
        LinearLayout ll_chreck = (LinearLayout) view.findViewById(R.id.ll_chreck);
        PoiItem poiItem = mDatas.get(i);

        // A null entry skips all binding for that row.
        if (poiItem != null) {
            // The parts are final so the anonymous listener can capture them for the result.
            final String province = poiItem.getProvinceName();
            final String city = poiItem.getCityName();
            final String adName = poiItem.getAdName();
            final String snippet = poiItem.getSnippet();
            String title = poiItem.getTitle();
            tv_address.setText(province + city + adName);
            tv_address_detail.setText(snippet + title);
            ll_chreck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ShareLocActivity activity=(ShareLocActivity)context;
                    Intent data=new Intent();
                    // The returned address joins province, city, district name and snippet but
                    // leaves out the title that the detail line shows.
                    data.putExtra("address",province+city+adName+snippet);
                    // The result code is 200, not Activity.RESULT_OK (-1). The caller's
                    // onActivityResult must test for 200 to read the "address" extra.
                    activity.setResult(200,data);
                    activity.finish();
                }
            });
        }
        return view;
    }
}
