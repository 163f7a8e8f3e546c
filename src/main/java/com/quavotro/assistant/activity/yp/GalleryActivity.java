/*
 * Pages are built on demand by a PagerAdapter over the images list. Each page is a new ImageView
 * loaded from that image's thumbnail, and it is removed when the pager drops it. A page listener
 * keeps the counter current, and the counter is also set once by hand after jumping to the start
 * index.
 */
package com.quavotro.assistant.activity.yp;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.info.ImagesBean;
import com.quavotro.assistant.util.Utils;

import java.util.List;

/**
 * A post's images full screen, one a page, opening at "index" of "imageUrl" (List of ImagesBean);
 * the bottom line reads "page/count", and a tap on an image closes the screen.
 */
public class GalleryActivity extends BaseActivity {
    /**
     * Set from the intent before the adapter exists; the adapter and the counter both read it.
     */
    private List<ImagesBean> images;
    private TextView tvIndex;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_gallery);
        setTitleVisible();
        images = (List<ImagesBean>) getIntent().getSerializableExtra("imageUrl");
        // When no index is passed this is 0, so the first image opens.
        int index = getIntent().getIntExtra("index", 0);
        tvIndex = (TextView) findViewById(R.id.tv_gallery_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_gallery);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object returned by instantiateItem is the page view itself, so identity is
                // the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GalleryActivity.this);
                // Loads getThumbnail, not any larger image.
                Utils.loadImage(GalleryActivity.this, images.get(position).getThumbnail(), image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets the pager keep only the pages near the current one.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + images.size());
            }
        });
        // setCurrentItem does not report a page that is already current, such as 0, so the label
        // is also set directly. For example, index 2 of 5 images reads "3/5".
        pager.setCurrentItem(index);
        tvIndex.setText((index + 1) + "/" + images.size());
    }
}
