/*
 * Inflates one cell layout and stores itself in the root view's tag, so a recycled view hands back
 * the same holder. getView caches each findViewById result by id, and setImageByUrl loads a file
 * path through Glide, returning the holder so calls can be chained.
 */
package com.quavotro.album.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** One grid cell's views, kept in the cell's tag and looked up by id once. */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        // Passing false keeps the parent only for layout parameters; the list adds the view
        // itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled view must have come from this class, or the cast of its tag fails.
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type only fails when the caller assigns the
        // result.
        return (T) view;
    }

    /** Loads the image file at this path on the device into the ImageView. */
    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(context).load(new File(url)).into(view);
        return this;
    }
}
