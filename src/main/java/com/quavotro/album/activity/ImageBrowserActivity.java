/*
 * Pages through the image paths passed as the "photos" string list, starting at the "position"
 * extra (default 0). Each page is a new ImageView that Glide fills from the file, and tapping any
 * page closes the browser.
 */
package com.quavotro.album.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavotro.album.R;

import java.io.File;
import java.util.List;

/** Shows the image files "photos" one a page, from "position"; a tap on an image closes it. */
public class ImageBrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity_browser);
        final List<String> photos = getIntent().getStringArrayListExtra("photos");
        ViewPager pager = (ViewPager) findViewById(R.id.album_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the ImageView itself, because instantiateItem returns the view
                // it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageBrowserActivity.this);
                Glide.with(ImageBrowserActivity.this).load(new File(photos.get(position))).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view is added to the container before it is returned. destroyItem removes
                // the same object when the pager lets the page go.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter, so the pager already knows how many pages there are.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
