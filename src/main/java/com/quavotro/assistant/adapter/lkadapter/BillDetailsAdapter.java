/*
 * Feeds a list view with one row per store from a list of bill-detail entries, showing rank, name,
 * today's and yesterday's income, and the day-over-day change. getView inflates item_bill_details
 * only when no recycled row is offered, and caches the child views in a ViewHolder stored as the
 * row's tag so later calls rebind the same views. The list is held by reference, so when the
 * caller changes it, notifyDataSetChanged is needed for the rows to follow.
 */
package com.quavotro.assistant.adapter.lkadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.BillDetailsEntity;

import java.math.BigDecimal;
import java.util.List;

public class BillDetailsAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Held as given; getCount, getItem and getView all index into it, so it must not be null.
	 */
	private List<BillDetailsEntity.DataBean.ListBean> mlist;

	public BillDetailsAdapter(List<BillDetailsEntity.DataBean.ListBean> mlist,
							  Context context) {
		this.mlist = mlist;
		this.context = context;
	}


	@Override
	public int getCount() {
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

		ViewHolder viewHolder;
		// A null convertView means no recycled row is available; otherwise the holder attached at
		// the earlier inflation is fetched back with getTag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_bill_details,
					null);
			viewHolder = new ViewHolder();

			viewHolder.tv_store_name = (TextView) convertView
					.findViewById(R.id.tv_store_name);
			viewHolder.tv_store_num = (TextView) convertView
					.findViewById(R.id.tv_store_num);
			viewHolder.tv_turnover = (TextView) convertView
					.findViewById(R.id.tv_turnover);
			viewHolder.tv_turnover_yesterday = (TextView) convertView
					.findViewById(R.id.tv_turnover_yesterday);
			viewHolder.tv_turnover_change = (TextView) convertView
					.findViewById(R.id.tv_turnover_change);
			viewHolder.iv_money_state = (ImageView) convertView
					.findViewById(R.id.iv_money_state);
			viewHolder.ll_turnover=(LinearLayout) convertView.findViewById(R.id.ll_turnover);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final BillDetailsEntity.DataBean.ListBean info = mlist.get(position);
		// Names longer than ten characters are cut to their first ten plus "...", so a
		// 12-character name shows 10 characters and the ellipsis.
		if (info.getName().length()>10) {
			String shopname=info.getName().substring(0,10);
			viewHolder.tv_store_name.setText(shopname+"...");
		}else {
			viewHolder.tv_store_name.setText(info.getName());
		}
		// Rank comes from the list position, so list order decides numbering: position 0 shows
		// "NO.1".
		viewHolder.tv_store_num.setText("NO." + (position + 1));
		viewHolder.tv_turnover.setText(info.getTodayIncome() + "");
		viewHolder.tv_turnover_yesterday.setText("昨日:"+info.getYesterdayIncome()+"");
		// The difference is rounded half-up to two decimals through BigDecimal before it is
		// displayed and before its sign is tested, so a difference of 10.126 shows as 10.13.
		double d=info.getTodayIncome()-info.getYesterdayIncome();
		BigDecimal b = new BigDecimal(d);  
        double moneyChange = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		viewHolder.tv_turnover_change.setText(moneyChange + "");
		// The sign of the rounded change picks the icon: positive shows the upward image, negative
		// the downward one, and zero the flat one.
		if (moneyChange>0) {
			viewHolder.iv_money_state.setImageResource(R.drawable.xiangshang);
		}else if (moneyChange<0) {
			viewHolder.iv_money_state.setImageResource(R.drawable.xiangxia);
		}else if (moneyChange==0) {
			viewHolder.iv_money_state.setImageResource(R.drawable.chipin);
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView tv_store_name;
		TextView tv_store_num;
		TextView tv_turnover;
		TextView tv_turnover_yesterday;
		TextView tv_turnover_change;
		ImageView iv_money_state;
		LinearLayout ll_turnover;
	}
}
