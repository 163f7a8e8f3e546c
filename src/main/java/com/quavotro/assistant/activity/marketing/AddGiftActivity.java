/*
 * Lets the user pick goods from a paged product list, switching between all marketable goods and
 * the goods of one chosen category. onCreate reads the "type" extra, loads page 1 of all goods,
 * and wires the clicks. The list's refresh and load-more, the two tab clicks and the category
 * picker's result all reset or advance the shared pageNumber and then call one of the two loaders.
 * Both loaders query the same endpoint with 50 items per page and rebuild the adapter over the
 * shared goodsList. A response whose page number equals its total pages turns load-more off.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ChooseCategoryActiviity;
import com.quavotro.assistant.adapter.AddGiftAdapter;
import com.quavotro.assistant.json.ListResponse;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.ChooseCategoryEntity;
import com.quavotro.assistant.model.GiftManagerEntity;
import com.quavotro.assistant.model.PageModel;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddGiftActivity extends BaseActivity {


    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.relative_search)
    RelativeLayout relativeSearch;
    @BindView(R.id.relative_search_layout)
    LinearLayout relativeSearchLayout;
    @BindView(R.id.all_goods)
    TextView allGoods;
    @BindView(R.id.all_goods_line)
    View allGoodsLine;
    @BindView(R.id.all_goods_layout)
    FrameLayout allGoodsLayout;
    @BindView(R.id.goods_category)
    TextView goodsCategory;
    @BindView(R.id.goods_category_line)
    View goodsCategoryLine;
    @BindView(R.id.goods_category_layout)
    FrameLayout goodsCategoryLayout;
    @BindView(R.id.tab)
    LinearLayout tab;
    @BindView(R.id.buy_gift_listview)
    XListView listView;
    @BindView(R.id.add_gift_layout)
    RelativeLayout addGiftLayout;
    /**
     * Replaced by a new adapter on every successful load.
     */
    private AddGiftAdapter addGiftAdapter;
    /**
     * One-based page to request. The loaders read it to build the request and again in their
     * callbacks to choose between clearing and appending.
     */
    private int pageNumber = 1;
    /**
     * Holds every page loaded so far. The same list object is handed to each new adapter.
     */
    private ArrayList<GiftManagerEntity> goodsList = new ArrayList<>();
    /**
     * Taken from the "type" extra. Only "activity_goods" selects the buy-gift title and drops the
     * isGift filter; any other value, or null, means gift mode. The value is also passed to the
     * search screen and the adapter.
     */
    private String type;
    /**
     * An empty or null categoryName means the all-goods tab is active. Otherwise the category tab is
     * active and categoryId is the category that gets queried.
     */
    private String categoryName;
    /**
     * Used only while categoryName is non-empty, and set together with it from the category
     * picker's result.
     */
    private int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_add_gift);
        // initView must run before getAllGoods, because getAllGoods reads type, which initView
        // sets from the intent.
        initView();
        getAllGoods();
        initEvent();
    }

    private void initEvent() {
        //搜索点击事件
        relativeSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen receives the same type extra this screen was started with.
                Intent intent = new Intent(AddGiftActivity.this, SearchGiftActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        //关闭页面事件
        mIbFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 200 is set before leaving, so the caller gets it when this screen
                // closes.
                setResult(200);
                onBackPressed();
            }
        });
        //全部商品点击事件
        allGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsClick();
            }
        });
        //商品分类点击事件
        goodsCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftManagerClick();
            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        // Without an intent, type stays null and the screen behaves in gift mode.
        if (intent!=null){
            type = intent.getStringExtra("type");
        }
        if ("activity_goods".equals(type)){
            setTitleStr("选择买赠商品");
        }else {
            setTitleStr("选择赠品");
        }
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more both choose which query to run by categoryName, so they follow
                // whichever tab was last selected.
                pageNumber = 1;
                if (TextUtils.isEmpty(categoryName)){
                    getAllGoods();
                }else{
                    getCategoryGoods();
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and onFail steps it back if the request
                // fails.
                pageNumber++;
                if (TextUtils.isEmpty(categoryName)){
                    getAllGoods();
                }else {
                    getCategoryGoods();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 200/200 result from a screen started from here is passed on as this screen's own
        // result, with an intent naming BuyGiftActivity, and this screen then closes.
        if (requestCode == 200 && resultCode == 200) {
            Intent intent = new Intent(this, BuyGiftActivity.class);
            setResult(200, intent);
            finish();
        }
        // Request code 20 is the category picker started in giftManagerClick. Result code 1
        // carries the chosen category as the serializable "data" extra.
        if (requestCode == 20 && resultCode == 1) {
            ChooseCategoryEntity.DataBean dataBean = (ChooseCategoryEntity.DataBean) data.getSerializableExtra("data");
            goodsCategory.setText(dataBean.getName());
            categoryName = dataBean.getName();
            categoryId = dataBean.getId();
            // A new category starts again from page 1, so the old list is cleared rather than
            // appended to.
            pageNumber = 1;
            getCategoryGoods();
        }
    }


    /**
     * 获取所有商品
     */
    private void getAllGoods() {
        Map<String, Object> map = new HashMap<>();
        // Only gift mode adds isGift=false. The "activity_goods" mode asks for all marketable
        // goods.
        if (!"activity_goods".equals(type)){
            map.put("isGift","false");
        }
        map.put("isMarketable", "yes");
        // The page number is sent as a string and the page size as an Integer, which the
        // Object-valued map allows.
        map.put("pageNumber", "" + pageNumber);
        map.put("pageSize", 50);
        XRequest xRequest = new XRequest(AddGiftActivity.this, "member/product/list.jhtml", "GET", map);
        xRequest.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                ListResponse<GiftManagerEntity> listResponse = ResponseParser.toListResponse(result, GiftManagerEntity.class);
                if (listResponse != null) {
                    if ("success".equals(listResponse.getMessage().getType())) {
                        // Page 1 starts the list again and each later page is appended to it.
                        if (pageNumber == 1) {
                            goodsList.clear();
                        }
                        goodsList.addAll(listResponse.getData());
                        // A new adapter puts the list back at the top, so later pages reselect the
                        // row that was first visible. For example, if row 40 is at the top when
                        // page 2 arrives, setSelection(40) keeps the view there. Page 1 goes to
                        // row 0.
                        int first = pageNumber == 1 ? 0 : listView.getFirstVisiblePosition();
                        addGiftAdapter = new AddGiftAdapter(AddGiftActivity.this, goodsList,type);
                        listView.setAdapter(addGiftAdapter);
                        listView.setSelection(first);
                        // Load-more is switched back on after every successful page. The page
                        // check below may turn it off again.
                        listView.setPullLoadEnable(true);
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    } else {
                        // A non-success reply shows the server's message and leaves goodsList as
                        // it was.
                        showToast(listResponse.getMessage().getContent());
                    }
                } else {
                    showToast(getResources().getString(R.string.network_error));
                }
                // The page info is parsed from the same response. It runs after load-more was
                // re-enabled above, so that reaching the last page (pageNumber == totalPages, e.g.
                // 3 of 3) can then turn load-more off.
                PageModel pageModel = (PageModel) ResponseParser.getObjectByJson(result, PageModel.class);
                if (pageModel != null) {
                    // Only an exact match counts, e.g. page 3 of 3. An empty result reporting page
                    // 1 of 0 leaves load-more on.
                    if (pageModel.getPageNumber() == pageModel.getTotalPages()) {
                        listView.setNoMore();
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int errorCode) {
                // A failed load-more goes back to the last page that loaded, so the next attempt
                // asks for the same page again. For example, failing on page 3 resets pageNumber
                // to 2, and the next load-more requests 3. Page 1 stays 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
                showToast(getResources().getString(R.string.network_error));
            }
        }).execute();
    }

    /**
     * 根据商品分类查询商品
     */
    private void getCategoryGoods() {
        // Same request as getAllGoods, but without the isGift filter in either mode, and with the
        // chosen category added.
        Map<String, Object> params = new HashMap<>();
        params.put("isMarketable", "yes");
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", 50);
        // The category id is sent as a string.
        params.put("productCategoryTenantId", "" + categoryId);
        XRequest xrequest = new XRequest(AddGiftActivity.this, "member/product/list.jhtml", "GET", params);
        xrequest.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                ListResponse<GiftManagerEntity> listResponse = ResponseParser.toListResponse(result, GiftManagerEntity.class);
                if (listResponse != null) {
                    if ("success".equals(listResponse.getMessage().getType())) {
                        if (pageNumber == 1) {
                            goodsList.clear();
                        }
                        // Clearing on page 1, appending otherwise and keeping the scroll position
                        // work the same as in getAllGoods.
                        goodsList.addAll(listResponse.getData());
                        int first = pageNumber == 1 ? 0 : listView.getFirstVisiblePosition();
                        addGiftAdapter = new AddGiftAdapter(AddGiftActivity.this, goodsList,type);
                        listView.setAdapter(addGiftAdapter);
                        listView.setSelection(first);
                        listView.setPullLoadEnable(true);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    } else {
                        showToast(listResponse.getMessage().getContent());
                    }
                } else {
                    showToast(getResources().getString(R.string.network_error));
                }
                // The same last-page check as in getAllGoods.
                PageModel pageModel = (PageModel) ResponseParser.getObjectByJson(result, PageModel.class);
                if (pageModel != null) {
                    if (pageModel.getPageNumber() == pageModel.getTotalPages()) {
                        listView.setNoMore();
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int errorCode) {
                if (pageNumber > 1) {
                    pageNumber--;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
                showToast(getResources().getString(R.string.network_error));
            }
        }).execute();
    }

    /**
     * 全部商品点击事件
     */
    private void goodsClick() {
        // Highlights the all-goods tab and its underline and dims the category tab.
        allGoods.setTextColor(ContextCompat.getColor(this, R.color.colorBefore));
        goodsCategory.setTextColor(ContextCompat.getColor(this, R.color.text_dark));
        allGoodsLine.setVisibility(View.VISIBLE);
        goodsCategoryLine.setVisibility(View.INVISIBLE);
        // The label goes back to its default and categoryName is cleared, so later refreshes and
        // load-mores query all goods.
        goodsCategory.setText("商品分类");
        categoryName = null;
        // The reset must come before getAllGoods, which reads pageNumber to build the request and
        // to clear the list.
        pageNumber = 1;
        getAllGoods();
    }

    /**
     * 商品分类点击事件
     */
    private void giftManagerClick() {
        // The highlight switches at once, but categoryName only changes after a category comes back in
        // onActivityResult.
        goodsCategory.setTextColor(ContextCompat.getColor(this, R.color.colorBefore));
        allGoods.setTextColor(ContextCompat.getColor(this, R.color.text_dark));
        goodsCategoryLine.setVisibility(View.VISIBLE);
        allGoodsLine.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this, ChooseCategoryActiviity.class);
        // Request code 20 is matched in onActivityResult, and only result code 1 there applies the
        // chosen category.
        startActivityForResult(intent, 20);
    }
}
