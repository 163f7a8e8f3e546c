/*
 * Searches the user's products by keyword, 10 per page, and opens AddDiscountGoodsActivity for a
 * chosen product. Enter and pull-to-refresh load page 1, and load-more moves to the next page. All
 * of them call getKeywordData, whose reply handler reads the shared pageNumber and keyword fields.
 * The reply decides whether entity is replaced or extended. A product that already has a promotion
 * named "限时折扣" cannot be opened.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.DiscountGoodsAdapter;
import com.quavotro.assistant.json.ListResponse;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.model.PromotionsEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDiscountActivity extends BaseActivity {
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.search_delete)
    ImageView searchDelete;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.relative_search_layout)
    LinearLayout relativeSearchLayout;
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.activity_search_discount)
    LinearLayout activitySearchDiscount;
    /**
     * pageNumber is 0 until a search or onRefresh sets it to 1. A search started with Enter
     * starts again from page 1.
     */
    private int pageNumber;
    /**
     * Text taken from the field when Enter is pressed. Refresh and load-more reuse it, so before
     * any Enter they send a null keyword.
     */
    private String keyword;
    private String type;
    private DiscountGoodsAdapter adapter;
    /**
     * Rows backing the adapter, in list order. Click positions minus one index into it.
     */
    private List<GoodEntity> entity;
    /**
     * Rebuilt on every isXSZK call and holds the ids of matching promotions.
     */
    private List<Integer> idList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_search_discount);
        if (getIntent() != null){
            type = getIntent().getStringExtra("type");
        }
        initView();

    }

    private void initView() {
        setTitleStr("搜索商品");
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text.
                if (s.toString().length() > 0) {
                    searchDelete.setVisibility(View.VISIBLE);
                } else {
                    searchDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires onTextChanged with length 0, which hides the clear icon
                // again.
                searchEd.setText("");
            }
        });

        searchEd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean flag = false;

                // Enter runs a search from page 1. Returning true consumes the
                // key so the EditText does not receive it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {// 回车键
                    searchEd.clearFocus();
                    flag = true;
                    keyword = searchEd.getText().toString();
                    pageNumber = 1;
                    getKeywordData(keyword);
                }

                return flag;
            }
        });

        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 with the last submitted keyword.
                pageNumber = 1;
                getKeywordData(keyword);
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request. onFail takes it back down if the
                // load fails.
                pageNumber++;
                getKeywordData(keyword);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of entity indexes, so position 1 maps to entity[0].
                // The same index is passed on as "position".
                GoodEntity good = entity.get(position - 1);
                // A product with no promotions goes straight to the editor. Otherwise it opens
                // only when none of its promotions is named "限时折扣". Both paths use request code
                // 200.
                if (good.getPromotions() != null && good.getPromotions().size() > 0)
                {
                    Log.e("SearchDiscountActivity",""+isXSZK(good.getPromotions()));
                    if (isXSZK(good.getPromotions()) < 1)
                    {
                        Intent intent=new Intent();
                        intent.setClass(SearchDiscountActivity.this,AddDiscountGoodsActivity.class);
                        intent.putExtra("good",good);
                        intent.putExtra("position",position - 1);
                        startActivityForResult(intent,200);
                    }else {
                        showToast("该商品已经设置了限时折扣!");
                    }
                }else {
                    Intent intent=new Intent();
                    intent.setClass(SearchDiscountActivity.this,AddDiscountGoodsActivity.class);
                    intent.putExtra("good",good);
                    intent.putExtra("position",position - 1);
                    startActivityForResult(intent,200);
                }
            }
        });

    }

    /**
     * Counts promotions whose name equals "限时折扣" and stores their ids. Example: promotions [限时折扣
     * id 3, another id 5] give idList [3] and return 1, so the click shows the toast instead of
     * opening the editor.
     */
    private int isXSZK(List<PromotionsEntity> datas)
    {
        idList =  new ArrayList<>();
        for (int i=0;i<datas.size();i++)
        {
            if (datas.get(i).getName().equals("限时折扣"))
            {
                idList.add(datas.get(i).getId());
            }
        }
        return idList.size();
    }

    /**
     * pageNumber is read here when the request is built, and read again in the reply handler when
     * the reply arrives.
     */
    private void getKeywordData(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", "10");
        new XRequest(this, "member/product/list.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        ListResponse<GoodEntity> response = ResponseParser.toListResponse(result, GoodEntity.class);
                        if (response != null) {
                            if ("success".equals(response.getMessage().getType())) {
                                // Page 1 replaces entity; later pages are appended to it, and the
                                // list keeps its scroll position.
                                if (pageNumber <= 1 || entity == null) {
                                    entity = response.getData();
                                } else {
                                    entity.addAll(response.getData());
                                }
                                // The first visible row is read before the adapter is replaced,
                                // because a new adapter moves the list back to the top. Only later
                                // pages restore it.
                                int firstVisible = listview.getFirstVisiblePosition();
                                adapter = new DiscountGoodsAdapter(SearchDiscountActivity.this, entity);
                                listview.setAdapter(adapter);
                                if (pageNumber > 1) {
                                    listview.setSelection(firstVisible);
                                }
                                // Both loading indicators are stopped on every reply.
                                listview.stopLoadMore();
                                listview.stopRefresh();
                            } else {
                                listview.stopLoadMore();
                                listview.stopRefresh();
                                showToast("搜索失败");
                            }
                        } else {
                            // A reply that cannot be parsed is reported with the network error
                            // string.
                            listview.stopLoadMore();
                            listview.stopRefresh();
                            showToast(getResources().getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        // Only pages after the first are rolled back, so the next load-more asks
                        // for the same page again. For example, a failure on page 3 sets
                        // pageNumber to 2, and the next load-more requests 3 once more.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        listview.stopLoadMore();
                        listview.stopRefresh();
                        showToast("搜索失败");
                    }
                }).execute();
    }

}
