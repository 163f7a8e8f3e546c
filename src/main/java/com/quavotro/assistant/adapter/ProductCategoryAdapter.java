/*
 * Shows each category entity's name in its list row. The base adapter supplies the row root and
 * the cached holder, and this class only fills in the holder's text.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.CategoryEntity;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

public class ProductCategoryAdapter extends BaseListAdapter<CategoryEntity> {

    public ProductCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(int position, View root, CategoryEntity categoryEntity) {
        Holder h = findViewHolder(root, R.layout.main_category_list_item, Holder.class);
        h.main_categories_item_text.setText(categoryEntity.getName());
    }

    public static class Holder {
        TextView main_categories_item_text;
    }

}
