/*
 * Lists discount promotions (DiscuntMainEntity.DataBean) in a BaseAdapter and lets each row be
 * deleted or shared. getView recycles rows through a ViewHolder tag and fills the image, prices, a
 * computed discount rate, the time span and the purchase limit. It also wires two click handlers
 * on every bind. The delete handler checks the stored user role, asks for confirmation and then
 * calls del. del posts the removal to the server and, on success, drops the item from the shared
 * list and calls the registered freshDataListener. The context must be a DiscountActivity, because
 * the toast and the request cast it.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.SharedToWXActivity;
import com.quavotro.assistant.activity.marketing.DiscountActivity;
import com.quavotro.assistant.dialog.GoodsShareDialog;
import com.quavotro.assistant.dialog.TDialog;
import com.quavotro.assistant.model.DiscuntMainEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountMainAdapter extends BaseAdapter {

    private List<DiscuntMainEntity.DataBean> datas;
    private Context mContext;

    private GoodsShareDialog dlg;

    /**
     * Set through setfreshDataListener. It is the only refresh path after a delete, since del
     * never notifies the adapter itself.
     */
    public freshDataListener listener;

    public DiscountMainAdapter(List<DiscuntMainEntity.DataBean> datas, Context mContext) {
        super();
        this.datas = datas;
        this.mContext = mContext;
        dlg = new GoodsShareDialog();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setfreshDataListener(freshDataListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflate and look up the row views only when no recycled view is passed; otherwise reuse
        // the holder stored in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_discount, null);

            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.txvName = (TextView) view.findViewById(R.id.txv_name);
            holder.txvPrice = (TextView) view.findViewById(R.id.txv_price);
            holder.txvOrgPrice = (TextView) view.findViewById(R.id.txv_org_price);
            holder.txvDiscount = (TextView) view.findViewById(R.id.txv_discount);
            holder.txvMaxNum = (TextView) view.findViewById(R.id.txv_max_num);
            holder.txvTime = (TextView) view.findViewById(R.id.txv_time);

            holder.ibtnDel = (LinearLayout) view.findViewById(R.id.ibtn_del);
            holder.ibtnShare = (LinearLayout) view.findViewById(R.id.ibtn_share);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Glide.with(mContext)
                .load(datas.get(i).getThumbnail())//图片链接或者地址
                .placeholder(R.mipmap.no_picture)
                .into(holder.img);
        holder.txvName.setText(datas.get(i).getFullName());
        holder.txvPrice.setText("¥" + datas.get(i).getPrice());

        // setFlags replaces all paint flags, so anti-aliasing must be set alongside the
        // strike-through.
        holder.txvOrgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.txvOrgPrice.setText("¥" + datas.get(i).getMarketPrice());

        // A market price of zero shows "无折扣" and avoids dividing by zero. Otherwise the rate is
        // price over market price, times ten. With decimal prices, 85.0 against 100.0 gives 8.5,
        // printed as "8.5折", while 80.0 against 100.0 prints "8折", because the pattern keeps at
        // most one decimal and drops a zero fraction.
        if (datas.get(i).getMarketPrice() == 0) {
            holder.txvDiscount.setText("无折扣");
        } else {
            double discount = (datas.get(i).getPrice() / datas.get(i).getMarketPrice()) * 10;
            NumberFormat nf = new DecimalFormat("###.#");

            holder.txvDiscount.setText(nf.format(discount) + "折");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        // Start and end are epoch milliseconds formatted to date and hour, joined by "时至" and
        // closed with "时".
        holder.txvTime.setText(sdf.format(new Date(datas.get(i).getBeginDate())) + "时至" + sdf.format(new Date(datas.get(i).getEndDate())) + "时");
        holder.txvMaxNum.setText("限购:" + datas.get(i).getMaximumQuantity() + "件");

        //删除某一项
        holder.ibtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a role string containing "店主" or "店长" may delete; this is a substring match
                // on the value saved under "user_role". Anyone else gets a "无权操作" toast through
                // the DiscountActivity cast.
                String roles = SharedUtil.getString("user_role");
                if (roles.contains("店主") || roles.contains("店长")) {
                    TDialog.Builder builder = new TDialog.Builder(mContext);
                    builder.setMessage("是否删除");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();

                            //确认之后
                            DiscuntMainEntity.DataBean good = datas.get(i);
                            del(i, good);

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                } else {
                    ((DiscountActivity) mContext).showToast("无权操作");
                }
            }
        });

        //分享商品出去
        holder.ibtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the product ID travels to SharedToWXActivity, in the "productId" extra.
                DiscuntMainEntity.DataBean info = datas.get(i);
                //分享到微信
                Intent intent = new Intent(mContext, SharedToWXActivity.class);
                intent.putExtra("productId", info.getProductId());
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Posts a delete for promotion type "secKill" with the item's id. On success, which ignores
     * the response text, the item is removed from datas by object rather than by index i, and the
     * listener is told to refresh. The fail callback is empty, so a failed delete leaves the list
     * unchanged.
     */
    private void del(final int i, final DiscuntMainEntity.DataBean good) {
        String url = "member/promotion/delete.jhtml";
        Map<String, Object> params = new HashMap<>();
        params.put("type", "secKill");
        params.put("id", String.valueOf(good.getId()));
        new XRequest((DiscountActivity) mContext, url, "POST", params)
                .setOnRequestListener(new BaseRequestListener<String>() {
                    @Override
                    public void success(String s) {
                        //刷新当前页面
                        datas.remove(good);
                        if (listener != null) {
                            listener.fresh();
                        }
                    }

                    @Override
                    public void fail(int code) {

                    }
                }).execute();
    }


    class ViewHolder {
        ImageView img;
        TextView txvName;       //商品名字
        TextView txvPrice;      //当前价
        TextView txvOrgPrice;   //原价
        TextView txvDiscount;   //折扣
        TextView txvMaxNum;     //限购
        TextView txvTime;       //活动相关时间信息

        LinearLayout ibtnDel;
        LinearLayout ibtnShare;
    }

    /**
     * Callback the hosting screen implements to redraw or reload after a successful delete.
     */
    public interface freshDataListener {
        void fresh();
    }
}
