/*
 * Binds bill entries to rows of item_billlist, each showing a masked order number, the time of
 * day, the amount and a coloured source label. Row views are recycled through a ViewHolder kept in
 * the view's tag. All row text is derived from the entry at the given position in the list passed
 * to the constructor.
 */
package com.quavotro.assistant.adapter.lkadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.BillListEntity;

import java.text.SimpleDateFormat;
import java.util.List;

public class BillListAdapter extends BaseAdapter {

	private Context context;
	private List<BillListEntity.DataBean.ListBean> mlist;

	public BillListAdapter(Context context, List<BillListEntity.DataBean.ListBean> mlist) {

		this.context = context;
		this.mlist = mlist;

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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_billlist, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_forum_num = (TextView) convertView
					.findViewById(R.id.tv_forum_num);
			viewHolder.tv_forum_price = (TextView) convertView
					.findViewById(R.id.tv_forum_price);
			viewHolder.tv_forum_source = (TextView) convertView
					.findViewById(R.id.tv_forum_source);
			viewHolder.tv_forum_time = (TextView) convertView
					.findViewById(R.id.tv_forum_time);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final BillListEntity.DataBean.ListBean info = mlist.get(position);
		// Non-empty serials are masked to their first three and last four characters around six
		// asterisks, so "ABC1234567" is shown as "ABC******4567" after the prefix.
		if (info.getSn().length() != 0) {
			viewHolder.tv_forum_num.setText("订单:"
					+ info.getSn().substring(0, 3)
					+ "******"
					+ info.getSn().substring(info.getSn().length() - 4,
					info.getSn().length()));
		}
		//去掉日
		SimpleDateFormat df=new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		//格式化时间戳
		String date=df.format(Long.valueOf(info.getCreateDate()));
		// The creation time is formatted as a millisecond timestamp with the date pattern, then
		// everything up to and including '日' is dropped, leaving only HH:mm:ss; a formatted value
		// ending in "日14:05:09" shows "14:05:09".
		String substring= date.substring(date.indexOf('日')+1, date.length());
		viewHolder.tv_forum_time.setText("时间:"+substring);

		// Only the three known sources get a label and colour: POS yellow, 台卡 green, ERP dark
		// grey; an empty or null source skips this block entirely.
		if (!TextUtils.isEmpty(info.getSource())) {
			if (info.getSource().equals("POS")) {
				viewHolder.tv_forum_source.setText("POS");
				viewHolder.tv_forum_source.setTextColor(Color
						.parseColor("#ffd703"));
			} else if (info.getSource().equals("台卡")){
				viewHolder.tv_forum_source.setText("台卡");
				viewHolder.tv_forum_source.setTextColor(Color
						.parseColor("#00c419"));
			} else if (info.getSource().equals("ERP")){
				viewHolder.tv_forum_source.setText("ERP");
				viewHolder.tv_forum_source.setTextColor(Color
						.parseColor("#282828"));
			}
		}
		// The amount is appended after the yuan sign as the entry returns it, with no rounding
		// here.
		viewHolder.tv_forum_price.setText("￥ " + info.getAmount());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_forum_num;
		TextView tv_forum_time;
		TextView tv_forum_price;
		TextView tv_forum_source;
	}
}
