/*
 * Lists marketable goods, ten per page, so one can be picked for a time-limited discount.
 * getDataFrom queries member/product/list.jhtml with an optional keyword and category id and fills
 * tmpList, the same list the adapter draws from. Page 1 replaces the list and later pages append
 * to it. An empty page posts message 0 to handler, which ends load-more with a toast. Tapping a
 * good opens AddDiscountGoodsActivity (request 200) unless it already has a promotion named 限时折扣,
 * and the returned good replaces its row. The 分类 button picks a category (request 20) and reloads
 * from page 1.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.DiscountGoodsAdapter;
import com.quavotro.assistant.json.ListResponse;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.ChooseCategoryEntity;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.model.PromotionsEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountNewAddActivity extends BaseActivity {
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.relative_search)
    LinearLayout relativeSearch;
    @BindView(R.id.relative_search_layout)
    LinearLayout relativeSearchLayout;
    @BindView(R.id.buy_gift_listview)
    ListView buyGiftListview;
    @BindView(R.id.add_gift_layout)
    LinearLayout addGiftLayout;
    @BindView(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    private DiscountGoodsAdapter adapter;
    /**
     * This list is handed to the adapter, so row positions equal list indexes, and it is changed
     * in place, never reassigned.
     */
    private List<GoodEntity> tmpList;
    private int pagesize;
    /**
     * This is the 1-based page last requested; pull-to-refresh and a category change reset it to
     * 1, and load-more raises it.
     */
    private int pageNumber = 1;
    /**
     * Rebuilt from scratch on every isXSZK call, so it only holds the ids from the most recently
     * checked good.
     */
    private List<Integer> idList;
    private String keyword = "";
    /**
     * Category id, 0 until a category is chosen; it is sent as the string "0" in that case.
     */
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_discount_new_add);
        // The list must exist before initView, which hands it to the adapter.
        tmpList = new ArrayList<>();
        ActivityUtil.addActivity(this);
        initView();
        getDataFrom(pageNumber);
    }

    private void initView() {
        setTitleStr("选择折扣商品");

        if(getIntent()!=null){
            // getStringExtra gives null when the extra is absent; getDataFrom's TextUtils.isEmpty
            // check treats that the same as an empty keyword.
            keyword=getIntent().getStringExtra("keyword");
        }
        mIbFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 is set on the back button before finishing.
                DiscountNewAddActivity.this.setResult(1);
                finish();
            }
        });
        relativeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DiscountNewAddActivity.this,SearchDiscountActivity.class);
                startActivity(intent);
            }
        });
        buyGiftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes tmpList directly because the adapter shows exactly that
                // list.
                GoodEntity good=tmpList.get(position);
                if(good.getPromotions() != null && good.getPromotions().size()>0){
                    Log.e("DiscountNewAddActivity", isXSZK(good.getPromotions())+"");
                    // A count of 0 means no time-limited discount is set yet, so the editor may
                    // open; 1 or more blocks it.
                    if(isXSZK(good.getPromotions())<1){
                        Intent intent=new Intent();
                        intent.setClass(DiscountNewAddActivity.this,AddDiscountGoodsActivity.class);
                        intent.putExtra("good",good);
                        // The position travels with the good so onActivityResult can put the
                        // edited good back in the same row.
                        intent.putExtra("position",position);
                        startActivityForResult(intent,200);
                    }else {
                        showToast("该商品已经设置了限时折扣!");
                    }
                }else {
                    Intent intent=new Intent();
                    intent.setClass(DiscountNewAddActivity.this,AddDiscountGoodsActivity.class);
                    intent.putExtra("good",good);
                    intent.putExtra("position",position);
                    startActivityForResult(intent,200);
                }
            }
        });
        materialRefreshLayout.setLoadMore(true);
        //上拉加载和下拉属性都在这儿设置
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Clearing and notifying first makes the list empty at once, before page 1
                // arrives.
                tmpList.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                getDataFrom(pageNumber);
                // The spinner is closed after 500 ms whether or not the request has answered.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                },500);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // The page number advances before the request, and the failure callback steps it
                // back.
                pageNumber++;
                getDataFrom(pageNumber);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                },500);
            }
        });
        setMTvState("分类", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(DiscountNewAddActivity.this,DisCountCategoryActivity.class);
                startActivityForResult(intent, 20);
            }
        });
        // Because the adapter shares tmpList, every later change to it only needs
        // notifyDataSetChanged to show up.
        adapter=new DiscountGoodsAdapter(this,tmpList);
        buyGiftListview.setAdapter(adapter);
    }

    /**
     * Counts the promotions whose name is exactly 限时折扣 and records their ids; for promotions [满包邮,
     * 限时折扣] it returns 1.
     */
    private int isXSZK(List<PromotionsEntity> datas) {
        idList=new ArrayList<>();
        for(int i=0; i<datas.size(); i++)
        {
            if(datas.get(i).getName().equals("限时折扣")){
                idList.add(Integer.valueOf(datas.get(i).getId()));
            }
        }
        return idList.size();
    }

    /**
     * The parameter shadows the field, so callbacks see the page this request asked for, while the
     * field may have moved on.
     */
    private void getDataFrom(final int pageNumber) {
        Map<String,Object>params=new HashMap<>();
        params.put("isMarketable","yes");
        params.put("pageNumber",pageNumber);
        // The page size is sent as the text "10".
        params.put("pageSize","10");
        if(!TextUtils.isEmpty(keyword)){
            params.put("keyword",keyword);
        }
        params.put("productCategoryTenantId",""+id);
        new XRequest(this, "member/product/list.jhtml", "GET", params)
        .setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    ListResponse<GoodEntity> response = ResponseParser.toListResponse(result, GoodEntity.class);
                    if (response != null) {
                        List<GoodEntity> list = response.getData();
                        // On page 1 the list is replaced rather than extended, so a reload never
                        // duplicates rows.
                        if(pageNumber==1){
                            tmpList.clear();
                        }
                        if(list.size() > 0){
                            tmpList.addAll(list);
                        }else {
                            // An empty page means there is nothing more to load; the handler ends
                            // load-more and tells the user.
                            handler.sendEmptyMessage(0);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFail(BaseActivity activity, int code) {
                // Steps back only for a load-more page that is still the current one. Example: the
                // field is 3 and the page-3 request fails, so the field becomes 2 and the next
                // pull asks for 3 again. If a later pull had already set the field to 4, it stays.
                if(pageNumber>1 && DiscountNewAddActivity.this.pageNumber==pageNumber){
                    DiscountNewAddActivity.this.pageNumber--;
                }
                showToast("加载失败");
            }
        }).execute();
    }
    /**
     * Created while the activity is built, so its messages are handled on that thread; only what
     * == 0 is acted on.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                materialRefreshLayout.finishRefreshLoadMore();
                showToast("没有更多数据");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // 选择分类
            case 20:
                if(resultCode==1){
                    // Result code 1 is taken to mean a category was chosen, and data is expected
                    // to carry it under "data".
                    ChooseCategoryEntity.DataBean bean= (ChooseCategoryEntity.DataBean) data.getSerializableExtra("data");
                    // Reloads from page 1, so the list is replaced by the new category's goods.
                    id=bean.getId();
                    pageNumber = 1;
                    getDataFrom(pageNumber);
                }
                break;
            // 限时折扣
            case 200:
                if(resultCode==1){
                    GoodEntity good= (GoodEntity) data.getSerializableExtra("good");
                    int position=data.getIntExtra("position",0);
                    // The row is replaced only if it still exists, since a refresh may have shrunk
                    // the list meanwhile; the position defaults to 0 when missing.
                    if(tmpList.size()>position){
                        tmpList.set(position, good);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
