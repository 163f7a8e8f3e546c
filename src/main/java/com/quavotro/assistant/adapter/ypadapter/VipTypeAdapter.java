/*
 * Fills rows with VIP type entries, showing each type's name, its member count and its added count
 * with an icon that depends on whether that count is zero. The type flag given to the constructor
 * decides whether the header image is shown. Views are reused through a ViewHolder tag, and the
 * inflating context comes from the parent view.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.info.VipTypeInfo;
import com.quavotro.assistant.view.CircleImageView;

import java.util.List;

public class VipTypeAdapter extends BaseAdapter {
    private List<VipTypeInfo> mlist;
    /**
     * 0 hides the header image on every row; any other value shows it.
     */
    private int type;

    public VipTypeAdapter(List<VipTypeInfo> datalist,int type) {
        this.mlist = datalist;
        this.type = type;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // No context is stored, so the parent's context is used to inflate the row.
            convertView = View.inflate(parent.getContext(), R.layout.layout_item_viptype, null);
            holder = new ViewHolder();

            holder.im_vip_header = (CircleImageView) convertView.findViewById(R.id.im_vip_header);
            holder.im_vip_jiantou = (ImageView) convertView.findViewById(R.id.im_vip_jiantou);
            holder.tv_vipname = (TextView) convertView.findViewById(R.id.tv_vipname);
            holder.tv_nump = (TextView) convertView.findViewById(R.id.tv_nump);
            holder.tv_person = (TextView) convertView.findViewById(R.id.tv_person);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VipTypeInfo info = mlist.get(position);
        if (type == 0) {
            holder.im_vip_header.setVisibility(View.GONE);
        } else {
            holder.im_vip_header.setVisibility(View.VISIBLE);
        }
        // Concatenating with "" turns a null name into the text "null".
        holder.tv_vipname.setText("" + info.getName());
        // An added count of 0 shows icon_no_add; any other value, negative ones included, shows
        // xiangshang.
        if(info.getAddNum() == 0){
            holder.im_vip_jiantou.setImageResource(R.drawable.icon_no_add);
        }else{
            holder.im_vip_jiantou.setImageResource(R.drawable.xiangshang);
        }
        // For example, getNumbers() of 12 shows as "12人", and getAddNum() of 3 shows "3" beside
        // the xiangshang icon.
        holder.tv_person.setText(info.getNumbers() + "人");
        holder.tv_nump.setText(String.valueOf(info.getAddNum()));

        return convertView;
    }
    class ViewHolder {
        CircleImageView im_vip_header;
        ImageView im_vip_jiantou;
        TextView tv_vipname;
        TextView tv_nump;
        TextView tv_person;

    }
}
