/*
 * Shows a fixed layout, and opening it is enough to mark the three add-member methods as seen,
 * because onCreate writes all three flags without any user action.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;

import com.quavotro.assistant.R;
import com.quavotro.assistant.util.SharedUtil;

/**
 * 推广详情：加会员的三种方式（通讯录、微信、开店）；看过后加会员页不再显示它们的红点
 */
public class BrandMemberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_brand_member);
        setTitleStr("推广详情");
        SharedUtil.putBoolean("tongxunlu", true);
        SharedUtil.putBoolean("weixin", true);
        SharedUtil.putBoolean("kaidian", true);
    }
}
