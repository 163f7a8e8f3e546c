/*
 * Shows a placeholder image and an empty-category message under a title taken from the title
 * extra. It makes no request.
 */
package com.quavotro.assistant.activity.good;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;

/**
 * 没有商品的分类：标题是分类名
 */
public class EmptyGoodsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.empty_purchase);
        setTitleStr(getIntent().getStringExtra("title"));
        ((ImageView) findViewById(R.id.empty_image)).setImageResource(R.drawable.icon_default_nulldata_bg);
        ((TextView) findViewById(R.id.empty_text)).setText("该分类下暂无商品");
    }
}
