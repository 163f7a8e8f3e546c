/*
 * Lists members in the order given, each with nickname and avatar. The sort letter appears above
 * any member whose letter differs from the one before, so the list must already be grouped by
 * letter.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.db.Member;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.CircleImageView;

import java.util.List;

/**
 * 会员页的会员（已按拼音排好），每个首字母的第一位会员上方显示该字母
 */
public class VipChildMemberAdapter extends BaseAdapter {

    private final Context context;
    private final List<Member> memberList;

    public VipChildMemberAdapter(Context context, List<Member> memberList) {
        this.context = context;
        this.memberList = memberList;
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_vip_item, null);
        }
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        Member member = memberList.get(position);
        String letter = member.getSortLetters();
        // Position 0 always starts a group; otherwise the letter is compared with the previous
        // member's. For letters A, A, B, the header shows at positions 0 and 2. getSortLetters
        // must not be null here.
        boolean first = position == 0 || !letter.equals(memberList.get(position - 1).getSortLetters());
        // Visibility is set on every bind because a recycled row may have shown a header.
        catalog.setVisibility(first ? View.VISIBLE : View.GONE);
        catalog.setText(letter);
        ((TextView) convertView.findViewById(R.id.nickname)).setText(member.getNickName());
        Utils.loadImage(context, member.getHeadImg(), (CircleImageView) convertView.findViewById(R.id.head_img), R.drawable.ic_photo);
        return convertView;
    }
}
