/*
 * Shows the thumbnails of one post in a grid. Each cell is an ImageView that Glide fills from the
 * image's thumbnail address.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.info.ImagesBean;

import java.util.List;

/**
 * 一条说说的图片（九宫格）
 */
public class JiaHaoShuoShuoItemImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<ImagesBean> images;

    public JiaHaoShuoShuoItemImageAdapter(Context context, List<ImagesBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // images must be non-null; an empty list gives an empty grid.
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) (convertView != null ? convertView
                : View.inflate(context, R.layout.item_shuoshuo_image, null));
        // Glide shows icon_default_bg until the thumbnail arrives. Loading into a reused view
        // replaces its earlier request, so a recycled cell never ends with the previous image.
        Glide.with(context).load(images.get(position).getThumbnail()).placeholder(R.drawable.icon_default_bg).into(image);
        return image;
    }
}
