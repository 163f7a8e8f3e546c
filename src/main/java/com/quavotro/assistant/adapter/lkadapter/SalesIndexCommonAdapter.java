/*
 * Binds per-shop turnover rows to item_sales, showing name, rank, the current and previous value,
 * the change, its percentage rate and a shared type label. Rank, change and rate all come
 * precomputed from each ShoplistBean, and only the rate's sign decides the trend icon. Rows reuse
 * their child views through a ViewHolder set as the tag on first inflation.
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
import com.quavotro.assistant.model.TurnOverEntity;

import java.util.List;

//营业额销售额
public class SalesIndexCommonAdapter extends BaseAdapter {

	private Context context;
	private List<TurnOverEntity.DataBean.ShoplistBean> mlist;
	/**
	 * A single label passed in by the caller and written into every row's type field, so all rows
	 * of one adapter share it.
	 */
	private String tv_item_type;

	public SalesIndexCommonAdapter(List<TurnOverEntity.DataBean.ShoplistBean> mlist, Context context, String item_type) {
		this.mlist = mlist;
		this.context = context;
		tv_item_type =item_type;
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
		// Inflation and the view lookups happen only for a fresh row; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context,  R.layout.item_sales,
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
			viewHolder.tv_rate=(TextView) convertView.findViewById(R.id.tv_rate);
			viewHolder.tv_item_type=(TextView) convertView.findViewById(R.id.tv_item_type);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final TurnOverEntity.DataBean.ShoplistBean info = mlist.get(position);

		// Shop names over ten characters are cut to ten plus "..."; a name of ten or fewer shows
		// whole.
		if (info.getShopname().length()>10) {
			String shopname=info.getShopname().substring(0,10);
			viewHolder.tv_store_name.setText(shopname+"...");
		}else {
			viewHolder.tv_store_name.setText(info.getShopname());
		}
		viewHolder.tv_item_type.setText(tv_item_type);
		// Rank comes from the bean's own number, so the displayed rank need not follow the row's
		// position in the list.
		viewHolder.tv_store_num.setText("NO." + info.getNo());
		viewHolder.tv_turnover.setText(info.getTd() + "");
		viewHolder.tv_turnover_yesterday.setText("昨日:"+info.getLd()+"");
		// The change is shown exactly as supplied, with no rounding applied here.
		viewHolder.tv_turnover_change.setText(info.getCy()+"");
		// A rate of 12.5 is shown as "(12.5%)".
		viewHolder.tv_rate.setText("("+ info.getRate()+"%)");
		// The rate's sign, not the change's, chooses the icon: above zero shows the upward image,
		// below zero the downward one, and exactly zero the flat one.
		if (info.getRate()>0) {
			viewHolder.iv_money_state.setImageResource(R.drawable.xiangshang);
		}else if (info.getRate()<0) {
			viewHolder.iv_money_state.setImageResource(R.drawable.xiangxia);
		}else if (info.getRate()==0) {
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
		TextView tv_rate;
		TextView tv_item_type;
	}
}
