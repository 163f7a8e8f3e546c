/*
 * Shows the app channels in a 4-column grid, split into channels the server reports as opened and
 * the rest. onCreate reads the opened codes from member/application/list.jhtml and splits the
 * fixed ALL list by code, keeping ALL's order. show() then builds a ChannelAdapter together with
 * an ItemTouchHelper so opened items can be dragged. The adapter and the drag callback reach each
 * other through a one-element array.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.ypadapter.ChannelAdapter;
import com.quavotro.assistant.model.info.ChannelEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页应用：上面是已开通的应用（可拖动排序），下面是其他应用，点一个开通它
 * （member/application/add.jhtml）；其他应用的第一个是开店，需先开通店铺
 */
public class HomeChannelActivity extends BaseActivity {

    /**
     * Each entry holds a display name, the code matched against the server list, and an icon. This
     * order is the order of both sections before any drag.
     */
    private static final ChannelEntity[] ALL = {
            new ChannelEntity("开通店铺", "tenant", R.drawable.channel_store),
            new ChannelEntity("收银", "cashier", R.drawable.channel_cashier),
            new ChannelEntity("会员", "member", R.drawable.channel_member),
            new ChannelEntity("订单", "trade", R.drawable.channel_trade),
            new ChannelEntity("众卖", "partner", R.drawable.channel_partner),
    };

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_home_channel);
        setTitleStr("我的应用");
        recyclerView = (RecyclerView) findViewById(R.id.recy);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        new XRequest(this, "member/application/list.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                List<String> opened = new ArrayList<>();
                // Expects {"data":[code,...]} with string elements. For example,
                // ["cashier","trade"] puts 收银 and 订单 in mine and the other three in others.
                for (JsonElement code : new Gson().fromJson(result, JsonObject.class).getAsJsonArray("data")) {
                    opened.add(code.getAsString());
                }
                List<ChannelEntity> mine = new ArrayList<>();
                List<ChannelEntity> others = new ArrayList<>();
                for (ChannelEntity channel : ALL) {
                    (opened.contains(channel.getCode()) ? mine : others).add(channel);
                }
                show(mine, others);
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("请检查网络");
            }
        }).execute();
    }

    private void show(List<ChannelEntity> mine, List<ChannelEntity> others) {
        // The callback is created before the adapter it must call, so it reads the adapter through
        // this array, which is filled in right after.
        final ChannelAdapter[] adapter = new ChannelAdapter[1];
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView view, RecyclerView.ViewHolder holder) {
                // Only MyViewHolder rows can be dragged, in all four directions; other holders get
                // 0 and cannot be dragged. Swipe flags are 0 for every row, so onSwiped is never
                // reached.
                return holder instanceof ChannelAdapter.MyViewHolder ? makeMovementFlags(ItemTouchHelper.UP
                        | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) : 0;
            }

            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                // A drop onto any other holder type is refused, which keeps a dragged item from
                // crossing into the other section.
                if (!(target instanceof ChannelAdapter.MyViewHolder)) {
                    return false;
                }
                adapter[0].onItemMove(holder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        });
        adapter[0] = new ChannelAdapter(this, helper, mine, others);
        adapter[0].setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter[0]);
    }
}
