/*
 * Shows product detail images in a RecyclerView, each with a check box, and keeps a parallel list
 * of Boolean flags, one per image URL, that records which images are checked for removal. Ticking
 * a box updates its flag and tells the optional listener. Callers can then query isImagesChecked
 * or isImageRemoved and call removeSelectedImages, which rebuilds both lists together so their
 * indices stay aligned. Of the listener's two methods, only onImageCheckChange is called from this
 * adapter.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.quavotro.assistant.R;
import com.quavotro.assistant.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoodsDetailImageAdapter extends RecyclerView.Adapter<GoodsDetailImageViewHolder> {

    private Context mContext;
    private ArrayList<String> mDatas;
    /**
     * Mirrors mDatas index for index; stays null when the constructor receives a null or empty
     * list, and the query methods below allow for that.
     */
    private List<Boolean> checks;

    public void setOnCusItemLongClickListener(OnCusItemLongClickListener listener) {
        this.listener = listener;
    }

    public OnCusItemLongClickListener listener;

    public GoodsDetailImageAdapter(Context mContext, ArrayList<String> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        if(mDatas != null && mDatas.size() >0) {
            checks = new ArrayList<>();
            for(int n=0; n<mDatas.size(); n++) {
                checks.add(new Boolean(false));
            }
        }

    }

    @Override
    public GoodsDetailImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsDetailImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.goods_detail_image_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsDetailImageViewHolder holder, final int position) {

        Utils.loadImage(mContext, mDatas.get(position), holder.goodsDetailItemImg);
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not fire the previous row's callback and overwrite that row's flag.
        holder.goodsDetialItemCheck.setOnCheckedChangeListener(null);
        holder.goodsDetialItemCheck.setChecked(checks.get(position).booleanValue());

        // 用来删除 item 前面打钩品
        holder.goodsDetialItemCheck.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(checks.size() <= position) {
                    checks.set(0, new Boolean(isChecked));
                } else {
                    checks.set(position, new Boolean(isChecked));
                }

                if(listener != null) {
                    listener.onImageCheckChange(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnCusItemLongClickListener {
        void setDeleteItem(int position);

        void onImageCheckChange(int position);
    }

    /**
     * Returns false instead of throwing for a negative index, a missing flag list or an index past
     * its end; with three flags, index 3 gives false.
     */
    public boolean isImageRemoved(int index) {
        if(index < 0 || checks == null || checks.size() <= index) {
            return false;
        }

        return checks.get(index).booleanValue();
    }

    public boolean isImagesChecked() {
        if(checks == null) {
            return false;
        }

        // Stops at the first checked flag; returns false when every flag is false or the list is
        // empty.
        Iterator<Boolean> itr =  checks.iterator();
        while(itr.hasNext()) {
            if(itr.next().booleanValue() == true) {
                return true;
            }
        }

        return false;
    }

    /**
     * Walks flags and URLs in step, keeping only URLs whose flag is false: images A, B, C with
     * flags false, true, false leave A and C. mDatas is replaced by a new list, so a list the
     * caller passed in is not changed, and getDatas returns the new one. No notify call is made
     * here.
     */
    public void removeSelectedImages() {
        if(mDatas != null && checks != null) {
            int index = 0;
            Iterator<Boolean> itr =  checks.iterator();
            ArrayList<String> remained = new ArrayList<String>(mDatas.size());
            while(itr.hasNext()) {
                if(itr.next().booleanValue() == false) {
                    remained.add(mDatas.get(index));
                }
                index++;
            }
            mDatas = remained;
            // The flags are reset to all false, one per remaining image, so both lists have the
            // same length again.
            checks.clear();

            if(mDatas.size() >0) {
                for(int n=0; n<mDatas.size(); n++) {
                    checks.add(new Boolean(false));
                }
            }
        }
    }

    public ArrayList<String> getDatas() {
        return mDatas;
    }
}
