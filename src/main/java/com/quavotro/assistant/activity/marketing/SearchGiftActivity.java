/*
 * Lets the user search products by keyword and pick a gift from a paged list. Typing in the field
 * shows or hides a clear button. Pressing Enter saves the keyword, resets pageNumber to 1 and
 * fetches results. Pull-to-refresh also restarts at page 1, and load-more moves to the next page;
 * both reuse the saved keyword. getKeywordData reads pageNumber and the shared rows and adapter:
 * on page 1 it replaces them, and on later pages it appends to them. The "type" intent extra is
 * passed unchanged to the adapter.
 */
package com.quavotro.assistant.activity.marketing;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.SearchGiftAdapter;
import com.quavotro.assistant.json.ListResponse;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.GiftManagerEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.view.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择商品
 */
public class SearchGiftActivity extends BaseActivity {

  @BindView(R.id.img_search) ImageView imgSearch;
  @BindView(R.id.search_ed) EditText searchEd;
  @BindView(R.id.search_delete) ImageView searchDelete;
  @BindView(R.id.search_rl) RelativeLayout searchRl;
  @BindView(R.id.relative_search_layout) LinearLayout relativeSearchLayout;
  @BindView(R.id.listview) XListView listview;

  private SearchGiftAdapter adapter;
  /**
   * This is the same list object given to the adapter, so appending to it and notifying the
   * adapter updates the screen.
   */
  private List<GiftManagerEntity> rows;
  private int pageNumber;
  /**
   * Stays null until Enter is pressed, so a refresh or load-more before any search sends a null
   * keyword.
   */
  private String keyword;
  private String type;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setbodyView(R.layout.activity_search_gift);
    setTitleStr("选择赠品");
    if (getIntent() != null) {
      // Null when the caller supplied no "type" extra.
      type = getIntent().getStringExtra("type");
    }
    initView();
  }

  /**
   * 初始化控件
   */
  private void initView() {
    //监听搜索文字
    searchEd.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.toString().length() > 0) {
          searchDelete.setVisibility(View.VISIBLE);
        } else {
          // GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
          searchDelete.setVisibility(View.GONE);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    //清除搜索框文字
    searchDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clearing the text fires onTextChanged with an empty sequence, which hides this button
        // again.
        searchEd.setText("");
      }
    });
    //点击软键盘“搜索”
    searchEd.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only Enter is consumed; returning false for other keys leaves normal typing to the
        // EditText.
        if (i == KeyEvent.KEYCODE_ENTER) {
          searchEd.clearFocus();
          // The keyword is saved so that later refresh and load-more calls repeat this search even
          // if the field is edited afterwards.
          keyword = searchEd.getText().toString();
          pageNumber = 1;
          getKeywordData(keyword);
          return true;
        } else {
          return false;
        }
      }
    });

    listview.setXListViewListener(new XListView.IXListViewListener() {
      @Override
      public void onRefresh() {
        pageNumber = 1;
        getKeywordData(keyword);
      }

      @Override
      public void onLoadMore() {
        // The page is bumped before the request, e.g. after page 1 this asks for page 2, whose
        // rows are then appended.
        ++pageNumber;
        getKeywordData(keyword);
      }
    });
  }

  /**
   * Fetches one page of up to 50 products for the keyword at the current pageNumber. Page 1 builds
   * a new adapter and later pages are appended to it. Both list spinners end on every reply.
   */
  private void getKeywordData(String keyword) {
    Map<String, Object> params = new HashMap<>();
    params.put("keyword", keyword);
    // pageNumber goes into the map as a String and pageSize as an Integer; the map accepts either.
    params.put("pageNumber", pageNumber + "");
    params.put("pageSize", 50);
    new XRequest(this, "member/product/list.jhtml", "GET", params).setOnRequestListener(
        new HttpRequest.OnRequestListener() {
          @Override public void onSuccess(BaseActivity activity, String res) {
            ListResponse<GiftManagerEntity> response =
                ResponseParser.toListResponse(res, GiftManagerEntity.class);
            // Both spinners are stopped before the reply is checked, so they also end on an
            // unparseable or failed reply.
            listview.stopLoadMore();
            listview.stopRefresh();
            if (response != null) {
              if ("success".equals(response.getMessage().getType())) {
                // The reply is appended only past page 1 and only if an earlier page exists. If
                // rows is still null, e.g. page 2 after a failed page 1, the reply is shown as a
                // fresh first page.
                if (pageNumber > 1 && rows != null) {
                  rows.addAll(response.getData());
                  adapter.notifyDataSetChanged();
                } else {
                  rows = response.getData();
                  adapter = new SearchGiftAdapter(SearchGiftActivity.this, type, rows);
                  listview.setAdapter(adapter);
                }
              } else {
                showToast("搜索失败");
              }
            } else {
              // A null parse result is reported as a network error rather than a search failure.
              showToast(getResources().getString(R.string.network_error));
            }
          }

          // The error code is not used; every failure shows the same toast.
          @Override public void onFail(BaseActivity activity, int error) {
            listview.stopLoadMore();
            listview.stopRefresh();
            showToast("搜索失败");
          }
        }).execute();
  }
}
