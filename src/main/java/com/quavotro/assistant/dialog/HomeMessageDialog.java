/*
 * Pops up a full-width, vertically centred article card whose image Glide loads from imageurl.
 * Tapping the image opens articleUrl with its title in BaseWebviewActivity and closes the card;
 * tapping the close icon only closes it. The constructor stores the context and three strings,
 * onCreate sets up the window and content, and initView attaches a listener to each view. Any
 * touch that reaches the dialog's own onTouchEvent also dismisses it.
 */
package com.quavotro.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;

public class HomeMessageDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to inflate the layout, load the image with Glide and start the web page activity.
     */
    private Context context;

    private String imageurl;
    private String articleUrl;
    private String title;

    private View.OnClickListener listener;

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public HomeMessageDialog(Context context, String imageurl, String articleUrl, String title) {
        super(context);
        this.context = context;
        this.imageurl = imageurl;
        this.articleUrl = articleUrl;
        this.title = title;
    }

    /**
     * Holds the inflated layout so the slide-in animation is attached before it becomes the
     * content view.
     */
    View localView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        localView = LayoutInflater.from(context).inflate(R.layout.layout_expand_article, null);
        localView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        setContentView(localView);
        getWindow().setGravity(Gravity.CENTER);
        // Sized after setContentView: screen width, with height wrapping the card.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog receives here only touches that no child view consumed, so such a touch closes
        // the card; the default handling still runs afterwards.
        dismiss();
        return super.onTouchEvent(event);
    }

    private void initView() {
        ImageView close = (ImageView) findViewById(R.id.close);
        ImageView image_art = (ImageView) findViewById(R.id.image_art);
        // thumbnail(0.5f) shows a half-size version first, and ic_photo replaces the image if
        // loading fails.
        Glide.with(context).load(imageurl).thumbnail(0.5f).error(R.drawable.ic_photo).into(image_art);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        image_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the web page first, then closes the card; dismissing does not affect the
                // started activity.
                Intent intent = new Intent(context, BaseWebviewActivity.class);
                intent.putExtra("url", articleUrl);
                intent.putExtra("title", title);
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * Runs only for views that have this dialog set as their click listener: close shows a toast
     * asking the user to tap outside the card, and image_art dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                Toast.makeText(context, "请在该区域之外点击", Toast.LENGTH_LONG).show();
                break;
            case R.id.image_art:
                dismiss();
                break;
        }
    }
}
