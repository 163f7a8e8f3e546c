/*
 * Adapter base class that holds a list of items and shows a single placeholder row when that list
 * is empty. Subclasses implement bindView, which is expected to set rowView, usually through
 * findViewHolder, because getView returns rowView. findViewHolder inflates a row once and stores a
 * holder in the view's tag. The holder is built by reflection, so each View field is filled with
 * the view whose resource id has the same name. Changes made through setItems, addItem, modify and
 * remove each call notifyDataSetChanged.
 */
package com.quavotro.assistant.view.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavotro.assistant.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Row produced by the latest bindView call; getView returns it.
     */
    protected View rowView;
    protected Context context;
    private LayoutInflater mInflater;
    private TextView empty;
    private List<T> items;

    public BaseListAdapter(Context ctx) {
        this.context = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    public abstract void bindView(int position, View rowView, T entity);

    /**
     * When add is false, the list is replaced by a new one even if items is null or empty. When
     * add is true, the new items are appended, so a list must already have been set.
     */
    public void setItems(List<T> items, boolean add) {
        if (!add) this.items = new ArrayList<>();
        if (items != null && items.size() > 0) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        if (this.items == null) items = new ArrayList<>();
        this.items.add(item);
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position or a null list is ignored silently. The item is replaced by remove
     * then add at the same index.
     */
    public void modify(int position, T item) {
        if (position >= 0 && items != null && items.size() - 1 >= position) {
            items.remove(position);
            items.add(position, item);
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    public void remove(int i) {
        items.remove(i);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    protected View inflate(int layout, ViewGroup root) {
        return mInflater.inflate(layout, root);
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewHolder(View convertView, int layout, Class<T> clazz) {
        T tag;
        if (convertView == null) {
            convertView = inflate(layout, null);
            tag = find(convertView, clazz);
            convertView.setTag(tag);
        } else {
            tag = (T) convertView.getTag();
        }
        rowView = convertView;
        return tag;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, an empty list gives 1 row for the placeholder, and otherwise
        // the count is the list size.
        return items == null ? 0 : items.size() == 0 ? 1 : items.size();
    }

    @Override
    public T getItem(int i) {
        if (items == null || items.size() == 0) return null;
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only reached when items is non-null, because getCount returns 0 for a null list. The
        // placeholder is tagged so that it is not handed to bindView for reuse as a data row.
        if (items.size() == 0) {
            view = getEmptyView();
            view.setTag(R.id.tag_empty, "empty");
        } else {
            // A recycled placeholder is passed as null, so bindView inflates a new row instead of
            // reusing the empty view.
            bindView(i, view == null || !"empty".equals(view.getTag(R.id.tag_empty)) ? view : null, getItem(i));
            view = rowView;
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return items != null && items.size() > 0;
    }

    /**
     * Defaults to a blank, lazily created TextView. A subclass can override this to return
     * defaultEmptyView with its own text.
     */
    public View getEmptyView() {
        if (empty == null) empty = new TextView(context);
        return empty;
    }

    protected View defaultEmptyView(String text) {
        TextView empty = new TextView(context);
        empty.setPadding(0, 30, 0, 0);
        empty.setGravity(Gravity.CENTER);
        empty.setText(text);
        return empty;
    }

    /**
     * Creates a holder of the given class and fills each of its View fields
     * with the view whose id has the same name as the field.
     */
    private <T> T find(View convertView, Class<T> clazz) {
        T t = null;
        try {
            String packageName = context.getPackageName();
            t = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (View.class.isAssignableFrom(field.getType())) {
                    // The id is looked up first in the app's package, then among the platform ids.
                    // On any reflection or lookup exception, a null holder is returned.
                    int rid = context.getResources().getIdentifier(field.getName(), "id", packageName);
                    if (rid == 0)
                        rid = context.getResources().getIdentifier(field.getName(), "id", "android");
                    field.setAccessible(true);
                    field.set(t, convertView.findViewById(rid));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }
}
