/*
 * Ranks stores by sales. Each row shows "NO." plus the rank, the store name, getTd() as the main
 * amount and getLd() after the 昨日: label. Every text is rewritten on each bind, so recycled rows
 * carry nothing over.
 */
package com.quavotro.assistant.adapter.lkadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.AmountRankEntity;

import java.util.List;

//门店销售额排行
public class AmountRankAdapter extends BaseAdapter {
    private Context context;
    private List<AmountRankEntity.DataBean> mlist;

    public AmountRankAdapter(Context context, List<AmountRankEntity.DataBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // mlist must not be null, because getCount reads its size unchecked. Row ids are simply
        // positions.
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_amount_rank, null);
        }
        // The numeric fields are turned into text by string concatenation before setText, rather
        // than passed as raw numbers.
        AmountRankEntity.DataBean info = mlist.get(position);
        ((TextView) convertView.findViewById(R.id.tv_rank_no)).setText("NO." + info.getNo());
        ((TextView) convertView.findViewById(R.id.tv_store_name)).setText(info.getShopname());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(info.getTd() + "");
        ((TextView) convertView.findViewById(R.id.tv_amount_yesterday)).setText("昨日:" + info.getLd());
        return convertView;
    }
}
