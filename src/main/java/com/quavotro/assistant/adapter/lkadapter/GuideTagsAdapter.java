/*
 * Shows a checkable list of tags and pre-checks those that also appear in a second list, matching
 * by id. The constructor sets the checked flag directly on the caller's TagInfo objects and keeps
 * those same objects in its own list. getView reads the flag to set each box, and the click
 * listener flips it in place. The selection is therefore read back from the TagInfo objects rather
 * than from the CheckBox views, which are recycled between rows.
 */
package com.quavotro.assistant.adapter.lkadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.info.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class GuideTagsAdapter extends BaseAdapter {

	private List<TagInfo> professionList = new ArrayList<TagInfo>();
	private LayoutInflater inflater = null;
    private Context context;
    /**
     * Tags already chosen; the constructor compares only their ids against the full list.
     */
    private List<TagInfo> person;
	public GuideTagsAdapter(List<TagInfo> mprofessionList,Context context,List<TagInfo> person) {
		this.context=context;
		this.person=person;
		inflater = LayoutInflater.from(context);
		professionList.clear();
		for (int i = 0; i < mprofessionList.size(); i++) {
			// The inner loop stops at the first id match; tags with no match keep whatever checked
			// flag they arrived with.
			for (int j = 0; j < person.size(); j++) {
				TagInfo entity = person.get(j);
				long enid = entity.getId();
				long mid = mprofessionList.get(i).getId();
				if (enid == mid) {
					mprofessionList.get(i).setChecked(true);
					break;
				}
			}
		}
		professionList.addAll(mprofessionList);
	}

	@Override
	public int getCount() {
		return professionList.size();
	}

	@Override
	public Object getItem(int position) {
		return professionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_tag, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.tv_tag_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_tags);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The box is set from the model on every bind because a recycled row may still show the
		// previous tag's state.
		if (professionList.get(position).isChecked() == true) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// A tag with an empty name hides its whole row with GONE but still counts in getCount.
		if (professionList.get(position).getName().equals("")) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			holder.textView.setText(professionList.get(position).getName());
		}
		// A new listener is attached on each bind so it captures the current position, not the one
		// the recycled row was first built for.
		holder.checkBox.setOnClickListener(new Myclick(position,holder.checkBox));
		return convertView;
	}

	class ViewHolder {
		TextView textView;
		CheckBox checkBox;
	}

	//勾选框的事件
	public class Myclick implements View.OnClickListener{

		private int position;
		private CheckBox box;

		public Myclick(int mposition,CheckBox box){
			this.position=mposition;
			this.box=box;
		}

		@Override
		public void onClick(View view) {

			// Toggles the model flag to match the click: a checked tag becomes unchecked and an
			// unchecked one becomes checked, while the CheckBox has already toggled its own
			// display.
			boolean isSelect = professionList.get(position).isChecked();

			if (isSelect==true){
				professionList.get(position).setChecked(false);
			}

			if (isSelect==false){
				professionList.get(position).setChecked(true);
			}

		}

	}

}
