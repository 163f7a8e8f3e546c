/*
 * Shows a decorated store front. The layout is set first. Then Glide loads the banner and logo
 * addresses from the intent extras, and the store name goes into its text view.
 */
package com.quavotro.assistant.activity.yp.dianpu;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;

/**
 * 店铺装修：装修好的店招（extra "PHOTOT_URL"），及店铺头像（"logo"）和店名（"name"）
 */
public class StoreDecorateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the findViewById calls below, which look up views inside this
        // layout.
        setbodyView(R.layout.activity_store_decorate);
        setTitleStr("店铺装修");
        Glide.with(this).load(getIntent().getStringExtra("PHOTOT_URL")).into((ImageView) findViewById(R.id.iv_decorate));
        Glide.with(this).load(getIntent().getStringExtra("logo")).into((ImageView) findViewById(R.id.iv_decorate_logo));
        ((TextView) findViewById(R.id.tv_decorate_name)).setText(getIntent().getStringExtra("name"));
    }
}
