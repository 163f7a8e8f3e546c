/*
 * Shows a store header and a paged list of that store's employees. The logo, name and rating come
 * from the launching intent's extras. initData sends a GET to the employee list endpoint for the
 * current pageNumber with a page size of 20. Its success callback either replaces the list (page
 * 1) or appends to it (later pages). Pull-to-refresh resets pageNumber to 1 before calling
 * initData, and load-more increments it first, so pageNumber must be set before each request. A
 * successful return from the add-employee screen triggers another load.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.MyEmployeeAdapter;
import com.quavotro.assistant.model.EmployeeListEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyEmployeeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.circle_view)
    ImageView circleView;
    @BindView(R.id.invisible_view)
    View invisibleView;
    @BindView(R.id.stores_name)
    TextView storesName;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.my_employee_list)
    XRecyclerView myEmployeeList;

    /**
     * One-based page index sent with every request; onSuccess compares it to 1 to decide whether
     * to replace or append.
     */
    private int pageNumber = 1;
    /**
     * Tenant id read from the "id" extra, which defaults to -1 when that extra is absent. It is
     * forwarded to AddEmployeeActivity as "tenantId".
     */
    private int id;
    private MyEmployeeAdapter myEmployeeAdapter;
    /**
     * Replaced by the parsed data on page 1, and later pages are added onto it; the adapter is
     * built from this list on page 1.
     */
    private List<EmployeeListEntity.DataBean> itemList = new ArrayList();
    private LinearLayout empty_purchase_ll;
    private float grade;
    private String name;
    private String logo;

    private String TAG = "MyEmployeeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_my_employee);
        empty_purchase_ll = findViewById(R.id.empty_purchase_ll);
        initWidget();
        initData();
    }

    private void initWidget() {
        // With no intent, grade stays 0, logo and name stay null, and id keeps its field default
        // of 0 rather than -1.
        if (getIntent() != null) {
            grade = getIntent().getFloatExtra("grade",0f);
            logo = getIntent().getStringExtra("logUrl");
            name = getIntent().getStringExtra("name");
            id = getIntent().getIntExtra("id",-1);
        }


        setTitleStr("我的员工");
        setMTvState("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyEmployeeActivity.this, AddEmployeeActivity.class);
                intent.putExtra("tenantId", id);
                // Request code 21 is matched in onActivityResult, where a result code of 1 reloads
                // the list.
                startActivityForResult(intent, 21);
            }
        });
        Glide.with(this).load(logo).into(circleView);
        storesName.setText(name);
        ratingBar.setRating(grade);



        myEmployeeList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                myEmployeeList.setRefreshProgressStyle(1);
                // Resetting to page 1 makes the next response replace the whole list instead of
                // being appended.
                pageNumber = 1;
                initData();
                myEmployeeList.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                myEmployeeList.setLoadingMoreProgressStyle(25);
                myEmployeeList.setLoadingMoreEnabled(true);
                // For example, page 1 becomes page 2, so the next response goes down the append
                // branch.
                pageNumber = pageNumber + 1;
                initData();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 20 and 21 both reload only when the result code is 1; the reload uses whatever
        // pageNumber currently holds.
        switch (requestCode) {
            case 20:
                if (resultCode == 1) {
                    initData();
                }
                break;
            case 21:
                if (resultCode == 1) {
                    initData();
                }
                break;
            default:
                break;
        }
    }


    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // The page number is sent as a string, and each page is capped at 20 rows.
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "20");
        XRequest request = new XRequest(this, "member/employee/list.jhtml", "GET", params);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity context, String data) {
                EmployeeListEntity listEntity = new Gson().fromJson(data, EmployeeListEntity.class);
                myEmployeeList.setLayoutManager(new LinearLayoutManager(MyEmployeeActivity.this));
                // On page 1 an empty result shows the placeholder, and tapping its image repeats
                // the same request.
                if (pageNumber == 1) {
                    itemList = listEntity.getData();
                    if (itemList.size() == 0) {
                        empty_purchase_ll.setVisibility(View.VISIBLE);
                        ImageView empty_image = empty_purchase_ll.findViewById(R.id.empty_image);
                        empty_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    } else {
                        empty_purchase_ll.setVisibility(View.GONE);
                        myEmployeeAdapter = new MyEmployeeAdapter(MyEmployeeActivity.this, itemList);
                        myEmployeeList.setAdapter(myEmployeeAdapter);
                        myEmployeeAdapter.notifyDataSetChanged();
                    }
                } else {
                    List<EmployeeListEntity.DataBean> newDatas = listEntity.getData();
                    if (newDatas.size() == 0) {
                        showToast("没有更多数据了");
                        myEmployeeList.loadMoreComplete();
                        // The list is already complete here, so the view scrolls to the last item;
                        // with 20 items that is position 19.
                        myEmployeeList.scrollToPosition(itemList.size() - 1);
                    } else {
                        itemList.addAll(newDatas);
                        myEmployeeAdapter.notifyDataSetChanged();
                        myEmployeeList.loadMoreComplete();
                        // This scrolls to the last row that existed before the append. For
                        // example, 20 old rows plus 20 new rows gives 40 − 20 − 1 = 19.
                        myEmployeeList.scrollToPosition(itemList.size() - newDatas.size() - 1);
                    }
                }
            }

            // A failed request changes neither the list nor the loading indicators.
            @Override
            public void onFail(BaseActivity context, int code) {

            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_finish:
                // Clicking the ib_finish view returns result code 1 to the caller before closing.
                setResult(1);
                finish();
                break;
            default:
                break;
        }
    }
}
