/*
 * Shows ShareYouHuiInfo.data entries as either coupons or red packets, chosen by the type string
 * given to the constructor. Each row shows a spending-threshold label, the amount, counts sent and
 * left, and start and end times. Tapping the checkbox image either returns the coupon id to the
 * caller or opens ShareYouhuiAndHongbaoDetailActivity, and then finishes the host. The context
 * must be a ShareYouhuiQuanActicity, since both click handlers cast it.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.Share.ShareYouhuiAndHongbaoDetailActivity;
import com.quavotro.assistant.activity.Share.ShareYouhuiQuanActicity;
import com.quavotro.assistant.model.info.ShareYouHuiInfo;
import com.quavotro.assistant.util.TimeUtil;

import java.util.List;

public class ShareYouhuiQuanAdapter extends BaseAdapter {
    /**
     * These values are matched against the constructor's type and also sent as the "type" extra to
     * the detail screen.
     */
    private final String YOUHUIQUAN = "tenantCoupon";         //优惠券
    private final String HONGBAO = "tenantBonus";              //红包
    private Context context;
    private List<ShareYouHuiInfo.data> infolist;
    private String type;

    /**
     * type must be non-null because getView calls equals on it. Any value other than the two
     * constants runs neither branch, so rows get no background, amount or click handler.
     */
    public ShareYouhuiQuanAdapter(Context context,
                                  List<ShareYouHuiInfo.data> infolist, String tupe) {
        this.context = context;
        this.infolist = infolist;
        this.type = tupe;
    }

    @Override
    public int getCount() {
        return infolist.size();
    }

    @Override
    public Object getItem(int i) {
        return infolist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Child views are looked up once per new row and kept in the holder set as the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.adapter_shareyouhuiquan, null);
            holder.ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
            holder.tv_im = (TextView) view.findViewById(R.id.tv_im);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holder.hongbao_money = (TextView) view.findViewById(R.id.hongbao_money);
            holder.count_user = (TextView) view.findViewById(R.id.count_user);
            holder.has_count = (TextView) view.findViewById(R.id.has_count);
            holder.over_hascount = (TextView) view.findViewById(R.id.over_hascount);
            holder.tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            holder.tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
            holder.ck_checkbox = (ImageView) view.findViewById(R.id.ck_checkbox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ShareYouHuiInfo.data data = infolist.get(i);
        // A minimum price of 0 means there is no spending threshold, so the label shows "无门槛".
        if (data.getMinimumPrice() != 0) {
            holder.count_user.setText("满" + data.getMinimumPrice() + "可用");
        } else {
            holder.count_user.setText("无门槛");
        }
        // Because type is fixed for the adapter, every row takes the same branch. The views hidden
        // here are never shown again for coupons, which is why the coupon branch does not reset
        // visibility.
        if(type.equals(HONGBAO)){        // 红包
            holder.ll_bg.setBackgroundResource(R.drawable.hongbaobg);
            holder.count_user.setVisibility(View.GONE);
            holder.tv_money.setVisibility(View.GONE);
            holder.tv_im.setVisibility(View.GONE);
            holder.hongbao_money.setVisibility(View.VISIBLE);
            holder.hongbao_money.setText("￥"+data.getAmount());
            holder.ck_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen is opened and the list screen is then finished, so it does
                    // not stay on the back stack.
                    Intent intent = new Intent(context, ShareYouhuiAndHongbaoDetailActivity.class);
                    intent.putExtra("type", HONGBAO);
                    intent.putExtra("id", data.getId());
                    context.startActivity(intent);
                    ShareYouhuiQuanActicity acticity = (ShareYouhuiQuanActicity) context;
                    acticity.finish();
                }
            });
        } else if (type.equals(YOUHUIQUAN)) {      //优惠券
            holder.tv_money.setText("" + data.getAmount());
            holder.ll_bg.setBackgroundResource(R.drawable.youhuiquan_bg);
            holder.ck_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The launching intent decides the outcome. If it has a "chat" extra, the
                    // coupon id goes back under "youhuiquanshare" with RESULT_OK; otherwise the
                    // detail screen opens. The red packet branch has no such check.
                    final ShareYouhuiQuanActicity acticity = (ShareYouhuiQuanActicity) context;
                    Intent data1 = acticity.getIntent();
                    if (data1.hasExtra("chat")) {
                        Intent intent = new Intent();
                        intent.putExtra("youhuiquanshare", data.getId());
                        acticity.setResult(Activity.RESULT_OK, intent);
                        acticity.finish();
                    } else {
                        Intent intent = new Intent(context, ShareYouhuiAndHongbaoDetailActivity.class);
                        intent.putExtra("type", YOUHUIQUAN);
                        intent.putExtra("id", data.getId());
                        context.startActivity(intent);
                        acticity.finish();
                    }
                }
            });
        }
        // Sent and remaining counts are shown as given, with no arithmetic between them.
        holder.has_count.setText("已领" + data.getSendCount() + "张");
        holder.over_hascount.setText("剩余" + data.getCount() + "张");
        // startDate is parsed with Long.valueOf as milliseconds; text that is not a number throws
        // NumberFormatException. ":00" is appended to the text from TimeUtil, and the end time
        // below is handled the same way.
        holder.tv_start_time.setText("起始:" +
                TimeUtil.getDateTimeFromMillisecond(Long.valueOf(data.getStartDate())) + ":00");
        holder.tv_end_time.setText("结束:" +
                TimeUtil.getDateTimeFromMillisecond(Long.valueOf(data.getEndDate()))
                + ":00");
        return view;
    }

    /**
     * Static because it needs no reference to the enclosing adapter.
     */
    static class ViewHolder {
        LinearLayout ll_bg;
        TextView tv_im;
        TextView tv_money;
        TextView hongbao_money;
        TextView count_user;
        TextView has_count;
        TextView over_hascount;
        TextView tv_start_time;
        TextView tv_end_time;
        ImageView ck_checkbox;
    }

}
