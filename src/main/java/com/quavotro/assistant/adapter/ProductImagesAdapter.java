/*
 * Shows product image slots in a grid, with each cell's height set to a quarter of the screen
 * width less a margin. A slot with no image path of any kind shows an add picture and hides the
 * delete button. Otherwise it loads either a local file or the preferred remote URL. Taps on the
 * image and on the delete button go to the CheckImageListener with the row index.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavotro.album.utils.DensityUtil;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.ProductImagesEntity;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

public class ProductImagesAdapter extends BaseListAdapter<ProductImagesEntity> {

    private CheckImageListener listener;
    private BaseActivity activity;

    public ProductImagesAdapter(Context context, CheckImageListener listener) {
        super(context);
        this.listener = listener;
        // The context is cast to BaseActivity, so building the adapter with any other kind of
        // context throws ClassCastException.
        activity = (BaseActivity) context;

    }

    @Override
    public void bindView(final int position, View root, ProductImagesEntity image) {
        Holder h = findViewHolder(root, R.layout.goods_editor_grid_item, Holder.class);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) h.relative_item.getLayoutParams();
        // This uses integer division. For example, if getScreenWidth gives 1080 and dip2px gives
        // 75, the cell height is 1005 / 4 = 251 pixels.
        params.height = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 25)) / 4;
        h.relative_item.setLayoutParams(params);

        // A slot counts as empty only when all five path fields are empty or null.
        if (TextUtils.isEmpty(image.getLocalFile())
                && TextUtils.isEmpty(image.getSource())
                && TextUtils.isEmpty(image.getThumbnail())
                && TextUtils.isEmpty(image.getLarge())
                && TextUtils.isEmpty(image.getMedium())) {
            h.img_good.setImageResource(R.mipmap.add2);
            h.img_del.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(image.getLocalFile())) {
                Utils.loadImage(context, "file://" + image.getLocalFile(), h.img_good);
            } else {
                // Each later non-empty field overwrites the earlier one, so the order of
                // preference is thumbnail, then source, then medium, then large.
                String imgUrl = "";
                if (!TextUtils.isEmpty(image.getLarge()))
                    imgUrl = image.getLarge();
                if (!TextUtils.isEmpty(image.getMedium()))
                    imgUrl = image.getMedium();
                if (!TextUtils.isEmpty(image.getSource()))
                    imgUrl = image.getSource();
                if (!TextUtils.isEmpty(image.getThumbnail()))
                    imgUrl = image.getThumbnail();
                Utils.loadImage(context, imgUrl, h.img_good);
            }
            h.img_del.setVisibility(View.VISIBLE);
        }

        // Listeners are set on every bind, replacing the ones from the row's previous use. They
        // report the index captured when the row was bound.
        h.img_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selectPhoto(position);
            }
        });
        // The delete listener is attached even when the button is hidden for an empty slot.
        h.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delPhoto(position);
            }
        });
    }

    public static class Holder {
        ImageView img_del;
        ImageView img_good;
        RelativeLayout relative_item;
    }

    public interface CheckImageListener {
        // 选择图片
        void selectPhoto(int position);

        // 删除图片
        void delPhoto(int position);
    }

}
