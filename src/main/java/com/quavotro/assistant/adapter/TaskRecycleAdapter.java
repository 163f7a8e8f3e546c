/*
 * Backs a four-cell list of task summaries (sales amount, product shares, promoted members and
 * promoted red packets), all read from one TaskMangerEntity.DataBean. getView reuses a view or
 * inflates task_manger_recycleview_item, keeps a TaskRecycleHolder in its tag, fills the holder by
 * id and passes it to switchUI. switchUI sets the numbers, icon, colour and progress for that
 * position. Tapping a cell opens TaskLookActivity with a short type code for the cell and the time
 * given to the constructor; when type is 2 the cards are disabled and taps do nothing.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.TaskLookActivity;
import com.quavotro.assistant.model.TaskMangerEntity;
import com.quavotro.assistant.util.Utils;

import me.grantland.widget.AutofitTextView;

public class TaskRecycleAdapter extends BaseAdapter {

    private Context mContext;
    private TaskMangerEntity.DataBean data;
    /**
     * Sent unchanged as the "time" extra from every card's click.
     */
    private long time;
    /**
     * Only the value 2 is checked, and it disables each card in getView.
     */
    private int type;

    public TaskRecycleAdapter(Context mContext, TaskMangerEntity.DataBean data, long time ,int type) {
        this.mContext = mContext;
        this.data = data;
        this.time = time;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Fixed at four, matching the four cases of switchUI.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, since every cell takes its data from the same bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        TaskRecycleHolder taskRecycleHolder;
        // A recycled view already carries its holder in the tag; a new view gets a fresh holder
        // stored there so later calls can retrieve it.
        if(view==null){
            taskRecycleHolder = new TaskRecycleHolder();
            // Inflated with no parent, so the view is not attached here; the list attaches what
            // getView returns.
            view = LayoutInflater.from(mContext).inflate(R.layout.task_manger_recycleview_item,null);
            view.setTag(taskRecycleHolder);
        }else{
            taskRecycleHolder = (TaskRecycleHolder) view.getTag();
        }

        // The fields are looked up again on every call, recycled views included, so the holder
        // always refers to views inside the view being returned.
        taskRecycleHolder.taskItemImg = (ImageView) view.findViewById(R.id.task_item_img);
        taskRecycleHolder.taskItemTitle = (TextView) view.findViewById(R.id.task_item_title);
        taskRecycleHolder.taskItemCountMain = (AutofitTextView) view.findViewById(R.id.task_item_count_main);
        taskRecycleHolder.taskItemTitleYuan = (AutofitTextView) view.findViewById(R.id.task_item_title_yuan);
        taskRecycleHolder.taskRecycleItemPerTv = (TextView) view.findViewById(R.id.task_recycle_item_per_tv);
        taskRecycleHolder.taskItemChildCount = (TextView) view.findViewById(R.id.task_item_child_count);
        taskRecycleHolder.taskRecycleItemView = view.findViewById(R.id.task_recycle_item_view);
        taskRecycleHolder.taskLookItemPb = (ProgressBar) view.findViewById(R.id.task_look_item_pb);
        taskRecycleHolder.taskCard = (CardView) view.findViewById(R.id.task_card);

        // Nothing in this class re-enables the card, but type is fixed for each adapter instance,
        // so every cell, new or recycled, gets the same state.
        if(type==2){
            taskRecycleHolder.taskCard.setEnabled(false);
        }

        switchUI(taskRecycleHolder,i);

        return view;
    }

    /**
     * Each case sets every shown field and replaces the card's click listener, so a recycled view
     * never keeps another position's text or destination. Row 0 builds its main text by
     * concatenation, while rows 1 to 3 go through Utils.doubleToStr.
     */
    private void switchUI(TaskRecycleHolder taskRecycleHolder, int i) {
        switch (i){
            case 0:
                taskRecycleHolder.taskItemCountMain.setText(data.getSale()+"");
                taskRecycleHolder.taskItemChildCount.setText(data.getDoSale()+"元");
                taskRecycleHolder.taskItemImg.setImageResource(R.drawable.xiaohsoujine);
                taskRecycleHolder.taskItemTitle.setText("销售金额");
                taskRecycleHolder.taskItemTitleYuan.setText("元");
                taskRecycleHolder.taskRecycleItemPerTv.setText(data.getProSale()+"%");
                taskRecycleHolder.taskRecycleItemPerTv.setTextColor(mContext.getResources().getColor(R.color.colorBefore));
                // setProgress receives the raw percentage, while the weight below is capped at
                // 100. For example, "130" gives progress 130 but weight 100, and "25" gives both
                // 25. The percentage strings must parse as whole numbers, or Integer.parseInt
                // throws NumberFormatException.
                taskRecycleHolder.taskLookItemPb.setProgress(Integer.parseInt(data.getProSale()));
                taskRecycleHolder.taskLookItemPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_horizontal_xs));
                if(Long.parseLong(data.getProSale())>100){
                    taskRecycleHolder.taskRecycleItemView.setLayoutParams(new LinearLayout.LayoutParams(0,1,100));
                }else{
                    taskRecycleHolder.taskRecycleItemView.setLayoutParams(new LinearLayout.LayoutParams(0,1,Integer.parseInt(data.getProSale())));
                }
                // This cell sends "xs" under the "type" extra; the other cells send "fx", "hy" and
                // "hb", all with the same time.
                taskRecycleHolder.taskCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,TaskLookActivity.class);
                        intent.putExtra("type","xs");
                        intent.putExtra("time",time);
                        // mContext has to be able to start activities. An Activity context can; a
                        // non-Activity context would need FLAG_ACTIVITY_NEW_TASK on the intent.
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 1:
                // Share, invite and coupon counts pass through Utils.doubleToStr before display,
                // so their text follows that helper's format rather than plain concatenation.
                taskRecycleHolder.taskItemCountMain.setText(Utils.doubleToStr(data.getShare()));
                taskRecycleHolder.taskItemChildCount.setText(Utils.doubleToStr(data.getDoShare())+"次");
                taskRecycleHolder.taskItemImg.setImageResource(R.drawable.shangpfenxiagn);
                taskRecycleHolder.taskItemTitle.setText("商品分享");
                taskRecycleHolder.taskItemTitleYuan.setText("次");
                taskRecycleHolder.taskRecycleItemPerTv.setText(data.getProShare()+"%");
                taskRecycleHolder.taskRecycleItemPerTv.setTextColor(mContext.getResources().getColor(R.color.item_green));
                taskRecycleHolder.taskLookItemPb.setProgress(Integer.parseInt(data.getProShare()));
                taskRecycleHolder.taskLookItemPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_horizontal_fx));
                if(Long.parseLong(data.getProShare())>100){
                    taskRecycleHolder.taskRecycleItemView.setLayoutParams(new LinearLayout.LayoutParams(0,1,100));
                }else{
                    taskRecycleHolder.taskRecycleItemView.setLayoutParams(new LinearLayout.LayoutParams(0,1,Integer.parseInt(data.getProShare())));
                }
                taskRecycleHolder.taskCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,TaskLookActivity.class);
                        intent.putExtra("type","fx");
                        intent.putExtra("time",time);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2:
                taskRecycleHolder.taskItemCountMain.setText(Utils.doubleToStr(data.getInvite()));
                // This row uses 人 as its unit, both after the done count and as the title suffix.
                taskRecycleHolder.taskItemChildCount.setText(Utils.doubleToStr(data.getDoInvite())+"人");
                taskRecycleHolder.taskItemImg.setImageResource(R.drawable.tuiguanghuiyuan);
                taskRecycleHolder.taskItemTitle.setText("推广会员");
                taskRecycleHolder.taskItemTitleYuan.setText("人");
                taskRecycleHolder.taskRecycleItemPerTv.setText(data.getProInvite()+"%");
                taskRecycleHolder.taskRecycleItemPerTv.setTextColor(mContext.getResources().getColor(R.color.item_tg));
                taskRecycleHolder.taskLookItemPb.setProgress(Integer.parseInt(data.getProInvite()));
                taskRecycleHolder.taskLookItemPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_horizontal_tg));
                if(Long.parseLong(data.getProInvite())>100){
                    taskRecycleHolder.taskRecycleItemView.setLayoutParams(new LinearLayout.LayoutParams(0,1,100));
                }else{
                    taskRecycleHolder.taskRecycleItemView.setLayoutParams(new LinearLayout.LayoutParams(0,1,Integer.parseInt(data.getProInvite())));
                }
                taskRecycleHolder.taskCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,TaskLookActivity.class);
                        intent.putExtra("type","hy");
                        intent.putExtra("time",time);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 3:
                taskRecycleHolder.taskItemCountMain.setText(Utils.doubleToStr(data.getCoupon()));
                taskRecycleHolder.taskItemChildCount.setText(Utils.doubleToStr(data.getDoCoupon())+"个");
                taskRecycleHolder.taskItemImg.setImageResource(R.drawable.tuiguanghb);
                taskRecycleHolder.taskItemTitle.setText("推广红包");
                taskRecycleHolder.taskItemTitleYuan.setText("个");
                taskRecycleHolder.taskRecycleItemPerTv.setText(data.getProCoupon()+"%");
                taskRecycleHolder.taskRecycleItemPerTv.setTextColor(mContext.getResources().getColor(R.color.item_hb));
                taskRecycleHolder.taskLookItemPb.setProgress(Integer.parseInt(data.getProCoupon()));
                taskRecycleHolder.taskLookItemPb.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_horizontal_hb));
                if(Long.parseLong(data.getProCoupon())>100){
                    taskRecycleHolder.taskRecycleItemView.setLayoutParams(new LinearLayout.LayoutParams(0,1,100));
                }else{
                    taskRecycleHolder.taskRecycleItemView.setLayoutParams(new LinearLayout.LayoutParams(0,1,Integer.parseInt(data.getProCoupon())));
                }
                taskRecycleHolder.taskCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,TaskLookActivity.class);
                        intent.putExtra("type","hb");
                        intent.putExtra("time",time);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }

}
