/*
 * Fills a gift-choice list inside ChoiceGiftPopup with one text row per GiftManagerEntity, showing
 * its full name. Tapping a row passes that product's id and full name to the listener returned by
 * popup.getStoresListInterface(). That callback is the only way a chosen gift leaves this adapter.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.marketing.ChooseBuyActivity;
import com.quavotro.assistant.dialog.ChoiceGiftPopup;
import com.quavotro.assistant.model.GiftManagerEntity;

import java.util.List;

/**
 * 赠品选择
 */

public class ChoiceGiftAdapter extends BaseAdapter {
    private Context mContext;
    private List<GiftManagerEntity> storeEntityList;
    private ChoiceGiftPopup popup;
    /**
     * Cast from the constructor's Context, so this adapter can only be built with a
     * ChooseBuyActivity; the field is not otherwise read here.
     */
    private ChooseBuyActivity activity;


    public ChoiceGiftAdapter(Context context,ChoiceGiftPopup popup,List<GiftManagerEntity> storeEntityList){
        this.mContext = context;
        this.storeEntityList = storeEntityList;
        activity = (ChooseBuyActivity)mContext;
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return storeEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return storeEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.stores_list_item_layout,null);
            hodler = new ViewHodler();
            hodler.textView = (TextView) convertView.findViewById(R.id.text);
            hodler.giftItemLayout = (RelativeLayout) convertView.findViewById(R.id.gift_item_layout);
            convertView.setTag(hodler);
        }else{
            hodler = (ViewHodler) convertView.getTag();
        }
        // Concatenating with an empty string makes a null full name display as the text null
        // instead of throwing.
        hodler.textView.setText(""+storeEntityList.get(position).getFullName());
        hodler.giftItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and id are read at click time from the captured position; the name is
                // built the same way as the displayed text.
                String productName = "" + storeEntityList.get(position).getFullName();
                int productId = storeEntityList.get(position).getId();
                // getStoresListInterface is called on each tap, so it must return a listener by
                // the time any row is clicked.
                popup.getStoresListInterface().getData(productId,productName);
            }
        });

        return convertView;
    }
    class ViewHodler{
        TextView textView;
        RelativeLayout giftItemLayout;
    }
}
