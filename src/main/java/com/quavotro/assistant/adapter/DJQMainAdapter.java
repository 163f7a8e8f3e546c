/*
 * Shows merchant vouchers in a RecyclerView, styling every row by the single status type set
 * through setType and filling it from the matching DataBean. Each row offers share, delete and
 * statistics actions. Delete and statistics first check the stored user role, and delete asks for
 * confirmation before posting a delete request. On success the item is removed from the shared
 * list, the whole list is redrawn, and freshListListener is told which status type changed. The
 * context must be a DJQMainActivity, since toasts and requests cast it to one.
 */
package com.quavotro.assistant.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.Share.ShareYouhuiAndHongbaoDetailActivity;
import com.quavotro.assistant.activity.marketing.DJQMainActivity;
import com.quavotro.assistant.activity.marketing.DJQNewTongJiActivity;
import com.quavotro.assistant.model.DJQMainListEntity;
import com.quavotro.assistant.model.VoucherConfigs;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DJQMainAdapter extends RecyclerView.Adapter<DJQMainViewHolder> {

    private Context mContext;
    private List<DJQMainListEntity.DataBean> datas;

    /**
     * Optional; it is called after a successful delete.
     */
    public freshListListener listener;

    /**
     * One of the VoucherConfigs status values. It applies to every row, so set it before the list
     * is bound.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public DJQMainAdapter(List<DJQMainListEntity.DataBean> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public DJQMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so RecyclerView supplies default layout params instead of
        // the layout's own.
        return new DJQMainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.djq_item_voucher, null));
    }

    public void setfreshListListener(freshListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(DJQMainViewHolder holder, final int position) {
        // Unused and not-started vouchers share one look with no stamp. Used and overdue ones get
        // a grey background, a stamp, and disabled share and delete actions.
        if (type == VoucherConfigs.VOUCHE_UNUSE || type == VoucherConfigs.VOUCHE_UNSTART) {
            holder.imgUsed.setVisibility(View.GONE);
            holder.linearBg.setBackgroundResource(R.drawable.fen);
        } else if (type == VoucherConfigs.VOUCHE_USED) {
            holder.imgUsed.setVisibility(View.VISIBLE);
            holder.imgUsed.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yilingwann_new));
            holder.linearBg.setBackgroundResource(R.drawable.huise);
            holder.linearDel.setEnabled(false);
            holder.linearShare.setEnabled(false);
        } else if (type == VoucherConfigs.VOUCHE_OVERDUE) {
            holder.imgUsed.setVisibility(View.VISIBLE);
            holder.imgUsed.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yiguoqi_new));
            holder.linearBg.setBackgroundResource(R.drawable.huise);
            holder.linearDel.setEnabled(false);
            holder.linearShare.setEnabled(false);
        }
        if (datas.get(position) != null) {
            // Math.round turns 9.6 into 10, so fractional amounts show as whole numbers. The
            // minimum price is rounded the same way.
            holder.txvAmount.setText(Math.round(datas.get(position).getAmount()) + "");
            holder.txvName.setText("满" + Math.round(datas.get(position).getMinimumPrice()) + "可用");
            holder.txvCount.setText("剩余" + datas.get(position).getCount() + "张");
            // The format stops at the hour and ":00" is appended, so a start at 14:37 shows hour
            // 14 followed by ":00".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
            holder.txvBeginTime.setText("起始" + sdf.format(datas.get(position).getStartDate()) + ":00");
            holder.txvEndTime.setText("结束" + sdf.format(datas.get(position).getEndDate()) + ":00");
            holder.linearShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the shared detail screen in tenant-coupon mode, with the voucher id
                    // widened to long.
                    Intent intent = new Intent(mContext, ShareYouhuiAndHongbaoDetailActivity.class);
                    intent.putExtra("type", "tenantCoupon");
                    intent.putExtra("id", (long) datas.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
            holder.linearDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored role must contain the owner or manager text; any other role only
                    // gets a "no permission" toast.
                    String role = SharedUtil.getString("user_role");
                    if (role.contains("店主") || role.contains("店长")) {
                        Dialog dialog = new AlertDialog.Builder(mContext)
                                .setMessage("是否要删除")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        del(datas.get(position), position);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    } else {
                        ((DJQMainActivity) mContext).showToast("无权操作");
                    }
                }
            });
            holder.linearStatics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String role = SharedUtil.getString("user_role");
                    if (role.contains("店主") || role.contains("店长")) {
                        Intent intent = new Intent(mContext, DJQNewTongJiActivity.class);
                        // The DataBean is cast to Serializable for the extra, so it must implement
                        // Serializable or the click throws ClassCastException.
                        intent.putExtra("data", (Serializable) datas.get(position));
                        mContext.startActivity(intent);
                    } else {
                        ((DJQMainActivity) mContext).showToast("无权操作");
                    }
                }
            });
        }
    }

    private void del(DJQMainListEntity.DataBean data, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(data.getId()));
        // Posts the id as a string. A response containing "error" anywhere is taken as the server
        // refusing the delete, and the toast reports that the voucher was already claimed.
        new XRequest(((DJQMainActivity) mContext), "member/coupon/delete.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String response) {
                if (response.contains("error"))
                    ((DJQMainActivity) mContext).showToast("已领用不能删除");
                else {
                    ((DJQMainActivity) mContext).showToast("操作成功");
                    // The item is removed by object rather than by position, so the right row goes
                    // even if earlier rows shifted since binding.
                    datas.remove(data);
                    notifyDataSetChanged();
                    if (listener != null) {
                        // Passes the current status type so the host can tell which list changed.
                        listener.freshDJQ(type);
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                ((DJQMainActivity) mContext).showToast("操作失败");
            }
        }).execute();
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Implemented by the host to react after a voucher is deleted.
     */
    public interface freshListListener {
        void freshDJQ(int type);
    }
}
