/*
 * Loads the current store's shelves from member/shelves/list.jhtml using the stored shopId, then
 * shows them through ShelfAdapter, which reads the shelves field directly. A tapped row passes
 * that shelf's image to one ShelvesShareDialog, which is reused for every tap. No adapter is set
 * until the request succeeds, so until then there are no rows to tap.
 */
package com.quavotro.assistant.activity.shelves;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享货架：当前门店的货架（图片和名称），点一个货架把它的图片分享到微信（ShelvesShareDialog）
 */
public class ShelvesShareActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Not final: onSuccess swaps in the parsed list, and ShelfAdapter reads whichever list this
     * field holds.
     */
    private List<Shelf> shelves = new ArrayList<>();
    /**
     * One dialog instance for the activity's whole life, shown again with a new image on each tap.
     */
    private final ShelvesShareDialog dialog = new ShelvesShareDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_shelves_share);
        setTitleStr("分享货架");
        final ListView list = (ListView) findViewById(R.id.lv_shelves);
        list.setOnItemClickListener(this);
        Map<String, Object> params = new HashMap<>();
        params.put("deliveryCenterId", SharedUtil.getLong("shopId"));
        new XRequest(this, "member/shelves/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // Replaced before the adapter is set, so the new adapter and onItemClick both
                // index the parsed list.
                shelves = Utils.getListFromMixedData(activity, result, Shelf.class);
                list.setAdapter(new ShelfAdapter());
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("请检查网络");
            }
        }).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes shelves directly, matching ShelfAdapter's getItem.
        dialog.showDialog(getSupportFragmentManager(), shelves.get(position).image);
    }

    /** 一个货架 */
    public static class Shelf {
        String name;
        String image;
    }

    private class ShelfAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shelves.size();
        }

        @Override
        public Object getItem(int position) {
            return shelves.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; Shelf has no id field.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Inflates only when the list offers no recycled row; a reused row gets both its text
            // and its image set again below.
            if (view == null) {
                view = View.inflate(ShelvesShareActivity.this, R.layout.item_shelf, null);
            }
            ((TextView) view.findViewById(R.id.tv_shelf_name)).setText(shelves.get(position).name);
            Glide.with(ShelvesShareActivity.this).load(shelves.get(position).image)
                    .into((ImageView) view.findViewById(R.id.iv_shelf));
            return view;
        }
    }
}
