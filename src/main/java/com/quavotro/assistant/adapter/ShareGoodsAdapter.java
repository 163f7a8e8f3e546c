/*
 * Fills rows of shared goods with price, deal count, share count, name, commission rate,
 * thumbnail, earnings and a recommend toggle, using the view holder that BaseListAdapter supplies.
 * Tapping the recommend button posts to the add or the cancel endpoint, depending on the item's
 * current recommended state. On success it only calls the guanzhuListener's postguuanZhu, so the
 * owner must reload data for the row to change. The share button hands the item to postShareOnChat
 * only when the adapter was built with fromChat true. The context must be a BaseActivity, because
 * the request casts it.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.monitor.ShareGoods;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

import java.util.HashMap;
import java.util.Map;

public class ShareGoodsAdapter extends BaseListAdapter<ShareGoods> {
    /**
     * Both fields are overwritten on each bindView, so they hold only the most recently bound row.
     */
    private Holder h;
    private long id;
    private Map<String, Object> params;
    private boolean isLike = false;
    private String type;
    private boolean fromChat =false;
    private int activity_type;
    private Context context;
    private int result_id;
    public guanzhuListener listener;

    public ShareGoodsAdapter(Context ctx, int result_id, int activity_type, boolean fromChat) {
        super(ctx);
        this.context = ctx;
        this.result_id = result_id;
        this.activity_type = activity_type;
        this.fromChat = fromChat;
    }

    @Override
    public View getEmptyView() {
        return LayoutInflater.from(context).inflate(R.layout.share_empty_layout, null);
    }

    @Override
    public void bindView(int position, View view, final ShareGoods shareGoods) {
        h = findViewHolder(view, R.layout.share_goods_item, Holder.class);
        this.id = shareGoods.getId();
        h.share_price.setText("￥" + Utils.IntFormat(shareGoods.getPrice()));
        h.trades_num.setText("成交笔数 " + shareGoods.getVolume());
        h.share_num.setText("分享次数 " + shareGoods.getShareTimes());
        h.share_title.setText(shareGoods.getName());
        h.share_commission.setText("佣金:" + shareGoods.getRate()+"%");
        // A null or empty thumbnail skips the image load call.
        if (!TextUtils.isEmpty(shareGoods.getThumbnail())) {
            Utils.loadImage(context, shareGoods.getThumbnail(), h.img_good, R.mipmap.icon_launcher);
        }
        h.share_profits.setText("￥" + Utils.IntFormat(shareGoods.getEarnedAmount()));
        h.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In chat mode a listener must have been set through setguanzhuListener first;
                // otherwise this call throws NullPointerException.
                if (fromChat) {
                    listener.postShareOnChat(shareGoods);
                }

            }
        });
        // Any isRecommended value above 0 selects the "recommended" state (tuijian_2 icon, dark
        // text); 0 or less selects the plain state.
        h.aixin.setCompoundDrawablesWithIntrinsicBounds(0, shareGoods.getIsRecommended() > 0 ? R.mipmap.tuijian_2 : R.mipmap.tuijian_1, 0, 0);
        h.aixin.setText(shareGoods.getIsRecommended() > 0 ? "已推荐" : "推荐");
        h.aixin.setTextColor(shareGoods.getIsRecommended() > 0 ? context.getResources().getColor(R.color.text_dark) : context.getResources().getColor(R.color.text_light));
        h.aixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favorite(shareGoods);
            }
        });
    }

    public void setguanzhuListener(guanzhuListener listener) {
        this.listener = listener;
    }

    private void favorite(final ShareGoods shareGoods) {
        // A fresh map is built for each request rather than reusing the params field.
        Map<String, Object> params = new HashMap<>();
        params.put("puductId", shareGoods.getId());
        // A positive result_id is sent as an Integer tenantId; otherwise the logged-in user's
        // tenant id is sent as a String, which requires UserManager.getUser() and its tenant to be
        // non-null.
        if (result_id > 0) {
            params.put("tenantId", result_id);
        } else {
            params.put("tenantId", "" + UserManager.getUser().getTenant().getId());
        }
        String requestUrl = "";
        // The request toggles the current state: a recommended item is cancelled and any other
        // item is added.
        if (shareGoods.getIsRecommended() > 0) {
            isLike = true;
            requestUrl = "member/my/cancelAttention.jhtml";
        } else {
            isLike = false;
            requestUrl = "member/my/add.jhtml";
        }
        // The request is tied to the hosting activity, so a context that is not a BaseActivity
        // throws ClassCastException here.
        new XRequest((BaseActivity) context, requestUrl, "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String response) {
                if (listener != null){
                    listener.postguuanZhu();
                }

            }

            // A failed request calls no listener, so the row keeps its current state.
            @Override
            public void onFail(BaseActivity activity, int errorCode) {

            }
        }).execute();

    }

    public static class Holder {
        TextView share;
        ImageView img_good;
        TextView aixin;
        TextView share_price;
        TextView trades_num;
        TextView share_num;
        TextView share_title;
        TextView share_commission;
        TextView share_profits;
        TextView tv_tuijian;

    }


    /**
     * The owning screen implements this interface to reload after a recommend toggle and to
     * receive goods shared in chat mode.
     */
    public interface guanzhuListener {
        void postguuanZhu();
        void postShareOnChat(ShareGoods shareGoods);
    }
}
