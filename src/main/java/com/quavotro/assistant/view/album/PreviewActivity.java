/*
 * Full-screen pager over the Picture list passed in the pics extra; it opens at the index extra
 * and keeps the title in current/total form as pages change. PicPagerAdapter cycles four
 * ImageViews and loads each page's image through the local or the remote loader, depending on the
 * Picture's isLocal flag.
 */
package com.quavotro.assistant.view.album;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.monitor.Picture;
import com.quavotro.assistant.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity {

    private List<Picture> items;
    private int index;

    private ViewPager pager;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.album_activity_preview);
        index = getIntent().getIntExtra("index", 0);
        items = getIntent().getParcelableArrayListExtra("pics");
        count = items.size();
        // The title is one-based: index 0 of 3 pictures reads 1/3.
        setTitleStr((index + 1) + "/" + count);
        pager = (ViewPager) findViewById(R.id.viewPager);
        PicPagerAdapter adapter = new PicPagerAdapter(this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(index, true);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the title in step with swipes, again one-based.
                setTitleStr((i + 1) + "/" + count);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    class PicPagerAdapter extends PagerAdapter {
        /**
         * Four ImageViews are created once and reused for every page.
         */
        private List<View> views = new ArrayList<>(4);

        public PicPagerAdapter(Context context) {
            for (int i = 0; i < 4; i++) {
                ImageView image = new ImageView(context);
                views.add(image);
            }
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewPager vp = (ViewPager) container;
            // Pages whose positions differ by a multiple of four share a view, for example
            // positions 1 and 5 both use views.get(1); this depends on no more than four
            // neighbouring pages being attached at once.
            ImageView view = (ImageView) views.get(position % 4);
            Picture p = items.get(position);
            if (p.isLocal) {
                Utils.loadLocalImage(PreviewActivity.this, p.path, view);
            } else {
                Utils.loadImage(PreviewActivity.this, p.path, view);
            }
            // The view is added at index 0 and also returned as the key object, which
            // isViewFromObject compares by identity.
            vp.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager vp = (ViewPager) container;
            // Removes the shared view chosen by the same modulo as instantiateItem.
            View view = views.get(position % 4);
            vp.removeView(view);
        }
    }
}
