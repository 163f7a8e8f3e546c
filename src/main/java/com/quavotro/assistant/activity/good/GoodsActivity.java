/*
 * Switches between fragment tabs in one container: three goods tabs by shelf state, a category
 * tab, and a search tab rebuilt for each keyword. show hides the tab held in current, finds or
 * creates the target by a tag built from its type, shows it and stores it in current. It also
 * resets the title bar's action to edit for the category tab or add for the others. Adding a
 * product takes two screens in a row: pick a category, then open the editor with it. Results with
 * request code 200 go to the visible tab instead.
 */
package com.quavotro.assistant.activity.good;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.quavotro.assistant.GoodsConfigs;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.fragment.good.GoodsCategoryFragment;
import com.quavotro.assistant.fragment.good.GoodsFragment;

/**
 * 我的商品：按出售中、待上架、已下架分页签列出商品，搜索商品，管理分类，添加商品。
 * 页签用 show/hide 切换；GoodsAdapter 在本界面上以请求码 200 打开编辑，结果转给当前页签。
 */
public class GoodsActivity extends BaseActivity implements View.OnClickListener {

    /** 添加商品：先选分类 */
    private static final int REQUEST_CATEGORY = 1;
    /**
     * Request code for opening the editor once a category has been picked.
     */
    private static final int REQUEST_ADD = 2;

    private EditText etSearch;
    private RadioGroup rgGoods;
    /**
     * The fragment now shown. The next switch hides it, and the title bar's edit action and
     * code-200 results are sent to it.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_goods);
        setTitleStr("商品管理");
        etSearch = (EditText) findViewById(R.id.et_search);
        rgGoods = (RadioGroup) findViewById(R.id.rg_goods);
        bindOnClick(null, new int[]{R.id.rb_shelved, R.id.rb_to_shelve, R.id.rb_off_shelf, R.id.rb_category, R.id.tv_search}, this);
        show(GoodsConfigs.TAG_SHELVED, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_shelved:
                show(GoodsConfigs.TAG_SHELVED, null);
                break;
            case R.id.rb_to_shelve:
                show(GoodsConfigs.TAG_TO_SHELVE, null);
                break;
            case R.id.rb_off_shelf:
                show(GoodsConfigs.TAG_OFF_SHELF, null);
                break;
            case R.id.rb_category:
                show(GoodsConfigs.TAG_CATORGEY, null);
                break;
            case R.id.tv_search:
                String keyword = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入商品名称或条码");
                } else {
                    // Unchecks every tab button, since search has no button of its own.
                    rgGoods.clearCheck();
                    show(GoodsConfigs.TAG_SEARCH, keyword);
                }
                break;
        }
    }

    /**
     * 显示 type 的页签（已有的就显示它），搜索页签每次按关键字重建
     */
    private void show(int type, String keyword) {
        FragmentManager fm = getSupportFragmentManager();
        // The tag is the fragment class's TAG plus the type number, giving each tab type a single
        // tag.
        String tag = (type == GoodsConfigs.TAG_CATORGEY ? GoodsCategoryFragment.TAG : GoodsFragment.TAG) + type;
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding the current fragment before showing or adding another keeps one visible fragment
        // in the container.
        if (current != null) {
            ft.hide(current);
        }
        // An existing search fragment is removed and rebuilt so the new keyword takes effect;
        // other tabs keep their state.
        if (fragment != null && type == GoodsConfigs.TAG_SEARCH) {
            ft.remove(fragment);
            fragment = null;
        }
        if (fragment == null) {
            if (type == GoodsConfigs.TAG_CATORGEY) {
                fragment = new GoodsCategoryFragment();
            } else {
                fragment = GoodsFragment.newInstance(type);
                // The keyword goes into the arguments that newInstance created; for the shelf tabs
                // it is null.
                fragment.getArguments().putString("keyword", keyword);
            }
            ft.add(R.id.goods_content, fragment, tag);
        } else {
            ft.show(fragment);
        }
        // The commit runs later, but current is set at once, so the next switch hides this
        // fragment even before it is attached.
        ft.commit();
        current = fragment;

        // Every switch resets this action, so the edit action can only run while current holds the
        // category fragment, which is what makes its cast hold.
        if (type == GoodsConfigs.TAG_CATORGEY) {
            setMTvState("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GoodsCategoryFragment) current).edit();
                }
            });
        } else {
            setMTvState("添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(GoodsActivity.this, TenantProductCategoryActivity.class), REQUEST_CATEGORY);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is checked first, so it reaches the shown tab whatever the result code is.
        if (requestCode == 200 && current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_CATEGORY && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, GoodsEditorActivity.class);
            // The chosen category is passed on unchanged under the same key.
            intent.putExtra("category", data.getSerializableExtra("category"));
            startActivityForResult(intent, REQUEST_ADD);
        }
    }
}
