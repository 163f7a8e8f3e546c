/*
 * Ranks stores by change. Each row shows "NO." plus the rank, the store name, the change amount
 * and the rate in brackets, and the rate's sign picks the icon.
 */
package com.quavotro.assistant.adapter.lkadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.AmountRankEntity;

import java.util.List;

//门店销售额增减排行：较昨日的增减与升降箭头
public class AmountArrowAdapter extends BaseAdapter {
    private Context context;
    private List<AmountRankEntity.DataBean> mlist;

    public AmountArrowAdapter(Context context, List<AmountRankEntity.DataBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // mlist must be non-null, since getCount reads it unchecked.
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
            // The row is inflated without a parent, so its root's XML layout size is not applied.
            // Recycled rows have every field rewritten below.
            convertView = View.inflate(context, R.layout.item_amount_arrow, null);
        }
        AmountRankEntity.DataBean info = mlist.get(position);
        ((TextView) convertView.findViewById(R.id.tv_rank_no)).setText("NO." + info.getNo());
        ((TextView) convertView.findViewById(R.id.tv_store_name)).setText(info.getShopname());
        ((TextView) convertView.findViewById(R.id.tv_amount_change)).setText(info.getCy() + "");
        ((TextView) convertView.findViewById(R.id.tv_rate)).setText("(" + info.getRate() + "%)");
        ImageView state = (ImageView) convertView.findViewById(R.id.iv_money_state);
        // All three branches set an image, so a recycled row never keeps the last icon. A rate of
        // 2 picks xiangshang, -2 picks xiangxia and 0 picks chipin.
        if (info.getRate() > 0) {
            state.setImageResource(R.drawable.xiangshang);
        } else if (info.getRate() < 0) {
            state.setImageResource(R.drawable.xiangxia);
        } else {
            state.setImageResource(R.drawable.chipin);
        }
        return convertView;
    }
}
