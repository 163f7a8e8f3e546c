/*
 * Shows guide entries in the same row layout as the VIP type list, with a nickname, a member count
 * and an added count with its icon. When the type flag is not 0, each row also loads the entry's
 * head image. Rows are inflated once and reused through a ViewHolder tag.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.info.GuidesInfo;

import java.util.List;

public class VipTypeDetailAdapter  extends BaseAdapter {
    private List<GuidesInfo> mlist;
    private Context context;
    /**
     * 0 hides the header image; any other value shows it and loads the entry's picture.
     */
    private int type;

    public VipTypeDetailAdapter(Context context, List<GuidesInfo> datalist, int type) {
        this.context = context;
        this.mlist = datalist;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The list must not be null, since getCount reads its size directly.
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
            // The row is inflated with the parent's context, while the stored context is used only
            // for Glide loads.
            convertView = View.inflate(parent.getContext(), R.layout.layout_item_viptype, null);
            holder = new ViewHolder();

            holder.im_vip_header = (ImageView) convertView.findViewById(R.id.im_vip_header);
            holder.im_vip_jiantou = (ImageView) convertView.findViewById(R.id.im_vip_jiantou);
            holder.tv_vipname = (TextView) convertView.findViewById(R.id.tv_vipname);
            holder.tv_nump = (TextView) convertView.findViewById(R.id.tv_nump);
            holder.tv_person = (TextView) convertView.findViewById(R.id.tv_person);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GuidesInfo info = mlist.get(position);
        if (type == 0) {
            holder.im_vip_header.setVisibility(View.GONE);
        } else {
            holder.im_vip_header.setVisibility(View.VISIBLE);
            // A null head image shows head_default, so a reused row never keeps the previous
            // entry's picture.
            if(info.getHeadImg() != null){
                Glide.with(context).load(info.getHeadImg()).into(holder.im_vip_header);
            }else{
                holder.im_vip_header.setImageResource(R.mipmap.head_default);
            }
        }
        // A null nickname shows as the text "null" because of the "" concatenation.
        holder.tv_vipname.setText("" + info.getNickName());
        // An added count of 0 picks icon_no_add, anything else picks xiangshang; for example 5
        // shows "5" with xiangshang.
        if(info.getAddNum() == 0){
            holder.im_vip_jiantou.setImageResource(R.drawable.icon_no_add);
        }else{
            holder.im_vip_jiantou.setImageResource(R.drawable.xiangshang);
        }
        holder.tv_nump.setText(String.valueOf(info.getAddNum()));
        // The count is followed by "人", so 8 shows as "8人".
        holder.tv_person.setText(info.getNumbers() + "人");

        return convertView;
    }
    class ViewHolder {
        ImageView im_vip_header;
        ImageView im_vip_jiantou;
        TextView tv_vipname;
        TextView tv_nump;
        TextView tv_person;

    }
}
