/*
 * Shows a checkable tag list that caps the selection at six. The constructor checks tags whose id
 * appears in the preselected list and counts those matches in account. Each click then adjusts
 * that count together with the tag's checked flag. getView only mirrors the flags onto recycled
 * rows; the count lives solely in this adapter instance.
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
import com.quavotro.assistant.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PTagsAdapter extends BaseAdapter {

	private List<TagInfo> professionList = new ArrayList<TagInfo>();
	private LayoutInflater inflater = null;
    private Context context;
    /**
     * Number of tags currently flagged checked; it starts at the constructor's match count and is
     * updated by Myclick.
     */
    private int account=0;
    private List<TagInfo> work;
	public PTagsAdapter(List<TagInfo> mprofessionList,Context context,List<TagInfo> work) {
		this.context=context;
		this.work=work;
		inflater = LayoutInflater.from(context);
		// The break means each list tag is counted at most once, even if the preselected list
		// repeats an id.
		for (int i = 0; i < mprofessionList.size(); i++) {
			for (int j = 0; j < work.size(); j++) {
				TagInfo entity = work.get(j);
				if (entity.getId() == mprofessionList.get(i).getId()) {
                    mprofessionList.get(i).setChecked(true);
                    account++;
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
		if (professionList.get(position).isChecked() == true) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
			holder.textView.setText(professionList.get(position).getName());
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

			boolean isSelect = professionList.get(position).isChecked();
			// Unchecking lowers the count before the limit test, so deselecting with six chosen
			// drops account to 5 and skips both later branches.
			if (isSelect==true){
				account--;
				professionList.get(position).setChecked(false);
			}

			// A count above five means a seventh pick was tried: with six checked, clicking an
			// unchecked box leaves account at 6, shows the toast, and clears the box the click had
			// just ticked, so its flag stays false.
			if (account>5){
				ToastUtil.showToast(context,"最多只能选择六个");
				box.setSelected(false);
				box.setChecked(false);
			} else if (isSelect==false){
				account++;
				professionList.get(position).setChecked(true);
			}


		}

	}
}
