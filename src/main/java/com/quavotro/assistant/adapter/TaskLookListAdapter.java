/*
 * Fills a fixed four-row list, each row showing one target from a single TaskLookEntity.DataBean:
 * sales amount, product shares, promoted members and promoted red packets. onCreateViewHolder
 * inflates task_look_list_item and wraps it in a TaskLookListHolder. onBindViewHolder hands each
 * position to swapUI, which picks the bean getters, unit suffix, colour and progress drawable for
 * that row. The bean is read only at bind time, so changes to it show up only when rows are
 * rebound.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.TaskLookEntity;

public class TaskLookListAdapter extends RecyclerView.Adapter<TaskLookListHolder> {

    private Context mContext;
    /**
     * Single source for all four rows; each row reads its own group of getters from this one bean.
     */
    private TaskLookEntity.DataBean bean;

    public TaskLookListAdapter(Context mContext, TaskLookEntity.DataBean bean) {
        this.mContext = mContext;
        this.bean = bean;
    }

    @Override
    public TaskLookListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item's root get layout params from the
        // parent, while RecyclerView does the attaching itself.
        return new TaskLookListHolder(LayoutInflater.from(mContext).inflate(R.layout.task_look_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(TaskLookListHolder holder, int position) {
        swapUI(holder,position);
    }

    /**
     * Holders are recycled, so every case sets every field the holder shows; a case that skipped
     * one would leave another row's value in a reused holder. Positions outside 0 to 3 match no
     * case and change nothing, and getItemCount keeps positions inside that range.
     */
    private void swapUI(TaskLookListHolder holde, int position) {
        switch (position){
            case 0:
                holde.taskLookItemDescTv.setText("销售金额");
                // The main values are turned into text by string concatenation, so whatever type
                // the getter returns is printed through its string form.
                holde.taskLookItemSaleMainTv.setText(bean.getSale()+"");
                holde.taskLookItemSaleDescTv.setText("元");
                holde.taskLookItemDoTv.setText(bean.getDoSale()+"元");

                // The percentage string drives three things: the weight of taskLookItemPerView,
                // the percent label and the progress bar. The weight is capped at 100, so "150"
                // gives weight 100 while "40" gives weight 40, and the view's share of the row's
                // spare width grows with the percentage up to that cap. The string must hold a
                // whole number, or parsing throws NumberFormatException.
                if(Long.parseLong(bean.getProSale())>100){
                    holde.taskLookItemPerView.setLayoutParams(new LinearLayout.LayoutParams(0,1,100));
                }else{
                    holde.taskLookItemPerView.setLayoutParams(new LinearLayout.LayoutParams(0,1,Integer.parseInt(bean.getProSale())));
                }

                holde.taskLookItemPerTv.setText(bean.getProSale()+"%");
                holde.taskLookItemPerTv.setTextColor(mContext.getResources().getColor(R.color.colorBefore));
                // The bar gets the uncapped value; only the layout weight above is limited to 100.
                holde.taskLookItemPb.setProgress(Integer.parseInt(bean.getProSale()));
                holde.taskLookItemPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_horizontal_xs));
                break;
            // Cases 1 to 3 repeat the pattern of case 0 with their own getters, units, text colour
            // and progress drawable.
            case 1:
                holde.taskLookItemDescTv.setText("商品分享");
                holde.taskLookItemSaleMainTv.setText(bean.getShare()+"");
                holde.taskLookItemSaleDescTv.setText("次");
                holde.taskLookItemDoTv.setText(bean.getDoShare()+"次");
                if(Long.parseLong(bean.getProShare())>100){
                    holde.taskLookItemPerView.setLayoutParams(new LinearLayout.LayoutParams(0,1,100));
                }else{
                    holde.taskLookItemPerView.setLayoutParams(new LinearLayout.LayoutParams(0,1,Integer.parseInt(bean.getProShare())));
                }
                holde.taskLookItemPerTv.setText(bean.getProShare()+"%");
                holde.taskLookItemPerTv.setTextColor(mContext.getResources().getColor(R.color.item_green));
                holde.taskLookItemPb.setProgress(Integer.parseInt(bean.getProShare()));
                holde.taskLookItemPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_horizontal_fx));
                break;
            case 2:
                holde.taskLookItemDescTv.setText("推广会员");
                holde.taskLookItemSaleMainTv.setText(bean.getInvite()+"");
                holde.taskLookItemSaleDescTv.setText("个");
                holde.taskLookItemDoTv.setText(bean.getDoInvite()+"个");
                if(Long.parseLong(bean.getProInvite())>100){
                    holde.taskLookItemPerView.setLayoutParams(new LinearLayout.LayoutParams(0,1,100));
                }else{
                    holde.taskLookItemPerView.setLayoutParams(new LinearLayout.LayoutParams(0,1,Integer.parseInt(bean.getProInvite())));
                }

                holde.taskLookItemPerTv.setText(bean.getProInvite()+"%");
                holde.taskLookItemPerTv.setTextColor(mContext.getResources().getColor(R.color.item_tg));
                holde.taskLookItemPb.setProgress(Integer.parseInt(bean.getProInvite()));
                holde.taskLookItemPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_horizontal_tg));
                break;
            case 3:
                holde.taskLookItemDescTv.setText("推广红包");
                holde.taskLookItemSaleMainTv.setText(bean.getCoupon()+"");
                holde.taskLookItemSaleDescTv.setText("个");
                holde.taskLookItemDoTv.setText(bean.getDoCoupon()+"个");
                if(Long.parseLong(bean.getProCoupon())>100){
                    holde.taskLookItemPerView.setLayoutParams(new LinearLayout.LayoutParams(0,1,100));
                }else{
                    holde.taskLookItemPerView.setLayoutParams(new LinearLayout.LayoutParams(0,1,Integer.parseInt(bean.getProCoupon())));
                }

                holde.taskLookItemPerTv.setText(bean.getProCoupon()+"%");
                holde.taskLookItemPerTv.setTextColor(mContext.getResources().getColor(R.color.item_hb));
                holde.taskLookItemPb.setProgress(Integer.parseInt(bean.getProCoupon()));
                holde.taskLookItemPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_horizontal_hb));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always four rows, one per target, matching the four cases in swapUI.
        return 4;
    }

}
