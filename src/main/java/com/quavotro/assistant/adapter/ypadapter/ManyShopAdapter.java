/*
 * Binds a list of ManyShopEntity orders to ListView rows. Each row shows the order number, status
 * text, consignee, creation time, total, freight and a two-decimal earnings figure. It also hosts
 * a nested NoScrollListView that gets a new ManyShopItemAdapter over that order's items. getView
 * keeps the looked-up child views in a ViewHolder stored as the row's tag, so findViewById runs
 * only when a row is first inflated. The adapter indexes straight into the list reference it was
 * given.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.info.ManyShopEntity;
import com.quavotro.assistant.model.info.ManyShopitemEntity;
import com.quavotro.assistant.util.TimeUtil;
import com.quavotro.assistant.weight.NoScrollListView;

import java.math.BigDecimal;
import java.util.List;

public class ManyShopAdapter extends BaseAdapter {
    private Context context;
    private List<ManyShopEntity> mlist;
    /**
     * Keeps the caller's list reference without copying it. A null list makes getCount throw
     * NullPointerException.
     */
    public ManyShopAdapter(Context context, List<ManyShopEntity> datalist) {
        this.context = context;
        this.mlist=datalist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new row inflates the layout and fills a holder. A recycled row gets its holder
        // back from the tag, so each field below must be set on every call or it keeps the text of
        // the order shown before.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.layout_manyshop_item, null);
            holder = new ViewHolder();
            holder.tv_ordle_bianhao = (TextView) view.findViewById(R.id.tv_ordle_bianhao);
            holder.tv_ispay= (TextView) view.findViewById(R.id.tv_ispay);
            holder.order_list= (NoScrollListView) view.findViewById(R.id.order_list);
            holder.tv_shoujianren=(TextView)view.findViewById(R.id.tv_shoujianren);
            holder.tv_finisntime=(TextView)view.findViewById(R.id.tv_finisntime);
            holder.tv_heji=(TextView)view.findViewById(R.id.tv_heji);
            holder.tv_youfei=(TextView)view.findViewById(R.id.tv_youfei);
            holder.tv_order_zhuanqian=(TextView)view.findViewById(R.id.tv_order_zhuanqian);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        ManyShopEntity good = mlist.get(i);
        // When the number is null the text is set to empty, which clears text left by a recycled
        // row.
        if(good.getSn()!=null){
            holder.tv_ordle_bianhao.setText("订单号:"+good.getSn());
        } else {
            holder.tv_ordle_bianhao.setText("");
        }
        // getFinalOrderStatus is dereferenced with no null check, so every order needs a status.
        holder.tv_ispay.setText(good.getFinalOrderStatus().getDesc());
        List<ManyShopitemEntity> info = good.getOrderItems();
        // A new inner adapter is built on each bind, so the nested list always shows only this
        // order's items.
        ManyShopItemAdapter adapter = new ManyShopItemAdapter(context, info);
        holder.order_list.setAdapter(adapter);

        if(good.getConsignee()!=null){
            holder.tv_shoujianren.setText("收货人:"+good.getConsignee());
        } else {
            holder.tv_shoujianren.setText("");
        }
        // create_date is passed to TimeUtil as milliseconds.
        String time=  TimeUtil.getDateTimeFromMillisecond(good.getCreate_date());
        holder.tv_finisntime.setText("成交时间:"+time);
        holder.tv_heji.setText("合计:￥"+good.getAmount());
        holder.tv_youfei.setText("(含运费:￥"+good.getFreight()+")");
       // Going through String.valueOf keeps the decimal text. With makeMoney 12.345 the value
       // "12.345" rounds HALF_UP to 12.35, while new BigDecimal(12.345) would hold 12.34499… and
       // give 12.34. A result such as 12.30 prints as "12.3" because it becomes a double again.
       double totalMoney =  new BigDecimal(String.valueOf(good.getMakeMoney())).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        holder.tv_order_zhuanqian.setText(""+totalMoney);
        return view;
    }

    /**
     * Caches one row's child views so recycled rows skip the lookups.
     */
    class ViewHolder {
        TextView tv_ordle_bianhao;
        TextView tv_ispay;
        TextView tv_shoujianren;
        TextView tv_finisntime;
        TextView tv_heji;
        TextView tv_youfei;
        TextView tv_order_zhuanqian;
        NoScrollListView order_list;
    }
}
