/*
 * Feeds an expandable list whose groups come from a totals entity and whose children come from a
 * single paged details entity. Each entity is set through its setter, and nothing here refreshes
 * the list. getChildrenCount, getChild and getChildView ignore groupPosition, so every group
 * reports the same children. When more pages remain, one extra child at the end is drawn as a
 * load-more row. Every view carries tags keyed by layout ids that record its group and child
 * position, which tells a group header, a detail row and a load-more row apart.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.ThirtyDaysDetialsEntity;
import com.quavotro.assistant.model.ThirtyDaysTotalEntity;
import com.quavotro.assistant.util.Utils;

public class ThirtyDaysDetialsAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setTotalData runs; getGroupCount returns 0 until then.
     */
    private ThirtyDaysTotalEntity storesData;
    /**
     * Null until setDetialsData runs; getChildrenCount returns 0 until then.
     */
    private ThirtyDaysDetialsEntity detialsData;
    private Context context;

    public ThirtyDaysDetialsAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setTotalData(ThirtyDaysTotalEntity data) {
        this.storesData = data;
    }

    public void setDetialsData(ThirtyDaysDetialsEntity data) {
        this.detialsData = data;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change whenever the data is replaced.
        return false;
    }

    @Override
    public int getGroupCount() {
        return (storesData != null && storesData.getData()!=null) ? storesData.getData().size() : 0;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts one more child than the loaded items while pages remain. For example, page 1 of 3
        // with 20 items loaded out of 55 gives 21 children, the last being the load-more row.
        // Empty data gives 0 whatever the page state.
        int result = 0;

        if (detialsData != null && detialsData.getData()!=null && detialsData.getPageModel()!=null) {
            if (detialsData.getData().size() != 0) {
                if (detialsData.getPageModel().getTotalPages() == 1) {
                    result = detialsData.getData().size();
                } else if (detialsData.getPageModel().getPageNumber() == detialsData.getPageModel().getTotalPages() || detialsData.getData().size() == detialsData.getPageModel().getTotal()) {
                    result = detialsData.getData().size();
                } else {
                    result = detialsData.getData().size() + 1;
                }
            }
        }

        return result;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return detialsData.getData().get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return storesData.getData().get(groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        boolean loadMore = false;
        // Only the index equal to the loaded size, the extra child, counts as load-more.
        if (detialsData.getData().size() <= childPosition) {
            loadMore = true;
        }
        View mLinearLayout = null;
        // Each call inflates a new view and ignores convertView, so a detail layout and a more
        // layout are never mixed up.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (loadMore) {
            mLinearLayout = inflater.inflate(R.layout.item_cashier_thirtydaysmore, null);

        } else {
            mLinearLayout = inflater.inflate(R.layout.item_cashier_thirtydaysdetial, null);
        }
        // Layout resource ids serve as unique tag keys; this one records the group position on
        // every child row.
        mLinearLayout.setTag(R.layout.item_cashier_thirtydaysname, groupPosition);

        if (loadMore && childPosition >= detialsData.getData().size()) {
            // The load-more row stores its child position under the more layout's key, while
            // detail rows use the detail layout's key.
            mLinearLayout.setTag(R.layout.item_cashier_thirtydaysmore, childPosition);
        } else {
            mLinearLayout.setTag(R.layout.item_cashier_thirtydaysdetial, childPosition);
            TextView mPrice = (TextView) mLinearLayout.findViewById(R.id.price);
            TextView mMemo = (TextView) mLinearLayout.findViewById(R.id.memo);
            ImageView mImageView = (ImageView) mLinearLayout.findViewById(R.id.icon);
            ThirtyDaysDetialsEntity.DataBean data = detialsData.getData().get(childPosition);
            if (data != null) {
                // The amount is shown with a leading plus sign, as formatted by
                // Utils.doubleTo2Str.
                mPrice.setText("+" + Utils.doubleTo2Str(data.getAmount()));
                // The memo and icon are set only when a type is present; otherwise the row keeps
                // the layout's defaults.
                if (data.getType() != null) {
                    mMemo.setText(data.getMemo());
                    switch (data.getType()) {
                        case "cashier"://收银台
                            mImageView.setImageResource(R.drawable.icon_shouyintai);
                            break;
                        case "coupon"://pos收银
                            mImageView.setImageResource(R.drawable.icon_posshouyin);
                            break;
                        case "promotion"://优惠卖单
                            mImageView.setImageResource(R.drawable.icon_youhuimaidan);
                            break;
                        // Any type outside the three known ones gets the default icon.
                        default:
                            mImageView.setImageResource(R.drawable.icon_default_bg);
                            break;
                    }
                }
            }


        }

        return mLinearLayout;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mLinearLayout = inflater.inflate(R.layout.item_cashier_thirtydaysname, null);
        mLinearLayout.setTag(R.layout.item_cashier_thirtydaysname, groupPosition);
        // A child position of -1 under the detail key marks this view as a group header rather
        // than a detail row.
        mLinearLayout.setTag(R.layout.item_cashier_thirtydaysdetial, -1);
        TextView mName = (TextView) mLinearLayout.findViewById(R.id.name);
        TextView mCount = (TextView) mLinearLayout.findViewById(R.id.tv_count);
        ImageView mJiantou = (ImageView) mLinearLayout.findViewById(R.id.iv_jiantou);

        ThirtyDaysTotalEntity.DataBean data = storesData.getData().get(groupPosition);
        if (data != null) {
            // Appending an empty string turns both values into text before setText.
            mName.setText(data.getName() + "");
            mCount.setText(data.getCount() + "");
        }

        // The arrow points down when the group is expanded and right when it is collapsed; the
        // view is rebuilt on every call, so it always matches the current state.
        if (isExpanded) {
            mJiantou.setImageResource(R.drawable.icon_arrow_down);
        } else {
            mJiantou.setImageResource(R.drawable.icon_arrow_right);
        }
        return mLinearLayout;
    }


}
