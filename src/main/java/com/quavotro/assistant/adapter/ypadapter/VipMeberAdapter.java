/*
 * Shows a list of members in rows, each with a nickname and a round avatar. Rows are inflated once
 * and reused through a Viewhodler stored in the view's tag.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.db.Member;
import com.quavotro.assistant.view.CircleImageView;

import java.util.List;

public class VipMeberAdapter extends BaseAdapter{
    private List<Member> memberList;
    private Context context;

    public VipMeberAdapter(Context context, List<Member> list) {
        this.context = context;
        this.memberList = list;
    }

    @Override
    public int getCount() {
        // The member list must not be null, since its size is read directly.
        return memberList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewhodler hodler = null;
        // A view is inflated only when none is recycled; otherwise the cached holder is read from
        // its tag.
        if(convertView == null){
            hodler = new Viewhodler();
            convertView = View.inflate(context, R.layout.layout_vip_item,null);
            hodler.catalog = (TextView) convertView.findViewById(R.id.catalog);
            hodler.nickname = (TextView) convertView.findViewById(R.id.nickname);
            hodler.head_img = (CircleImageView) convertView.findViewById(R.id.head_img);
            convertView.setTag(hodler);
        }else{
            hodler = (Viewhodler) convertView.getTag();
        }
        hodler.nickname.setText(memberList.get(position).getNickName());
        // The catalog label is hidden on every row.
        hodler.catalog.setVisibility(View.GONE);
        // A null head image sets ic_photo at once; otherwise Glide loads the image, shows a
        // 0.7-scale thumbnail first and falls back to ic_photo on error, so a reused row never
        // keeps another member's avatar.
        if(memberList.get(position).getHeadImg()!=null){
            Glide.with(context).load(
                    memberList.get(position).getHeadImg())
                    .thumbnail(0.7f)
                    .error(R.drawable.ic_photo)
                    .into(hodler.head_img);
        }else {
            hodler.head_img.setImageResource(R.drawable.ic_photo);
        }
        return convertView;
    }
    public class Viewhodler{
        TextView nickname,catalog;
        CircleImageView head_img;

    }
}
