/*
 * Screen with two tabs of promotion data: "buyfree" promotions in buyListView and gifts in
 * giftListView, each loaded from the server ten rows per page through XRequest. The type field
 * records the active tab, and one pageNumber counter serves whichever list is showing. Tab clicks,
 * pull-to-refresh and returning from the add screen reset the counter to 1, load-more increments
 * it, and a failed load steps it back. Page 1 replaces the list and builds a new adapter, while
 * later pages append to it. Sharing a promotion first fetches share data, then copies the link or
 * hands it to ShareSDK, whose callbacks reach a Handler that shows a toast.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.ActivityNameAdapter;
import com.quavotro.assistant.adapter.GiftManagerAdapter;
import com.quavotro.assistant.dialog.GiftShareFragment;
import com.quavotro.assistant.json.ListResponse;
import com.quavotro.assistant.json.ObjectResponse;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.json.StringResponse;
import com.quavotro.assistant.model.BuyGiftEntity;
import com.quavotro.assistant.model.GiftManagerEntity;
import com.quavotro.assistant.model.PageModel;
import com.quavotro.assistant.model.ShareEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.view.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyGiftActivity extends BaseActivity implements GiftShareFragment.OnOptListener, PlatformActionListener {
    @BindView(R.id.activity_goods)
    TextView activityGoods;
    @BindView(R.id.activity_goods_line)
    View activityGoodsLine;
    @BindView(R.id.activity_goods_layout)
    FrameLayout activityGoodsLayout;
    @BindView(R.id.buy_listview)
    XListView buyListView;
    @BindView(R.id.gift_manager)
    TextView giftManager;
    @BindView(R.id.gift_manager_line)
    View giftManagerLine;
    @BindView(R.id.gift_manager_layout)
    FrameLayout giftManagerLayout;
    @BindView(R.id.tab)
    LinearLayout tab;
    @BindView(R.id.gift_listview)
    XListView giftListView;
    /**
     * Shared 1-based page cursor for both lists; only the active tab's loader reads it, so every
     * tab switch must reset it, as goodsNameClick and giftManagerClick do.
     */
    private int pageNumber=1;
    private ActivityNameAdapter activityNameAdapter;
    /**
     * Active tab, either "activity_goods" or "gift" once initView has run. It is passed to
     * AddGiftActivity and decides which list onResume and onActivityResult reload.
     */
    private String type="";
    /**
     * Replaced by the server list on page 1 and appended to on later pages; giftAdapter wraps this
     * same list object, so appended rows appear after notifyDataSetChanged.
     */
    private List<GiftManagerEntity> giftManagerEntities;
    private GiftManagerAdapter giftAdapter;
    /**
     * Promotion rows backing activityNameAdapter; activityDelete indexes into this list by
     * position.
     */
    private List<BuyGiftEntity> adapterlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_buy_gift);
        initView();
        // initView must run first so that type is set and the list listeners exist before the
        // first page of promotions arrives.
        getActivityData();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetches the gift list from page 1 when the screen returns to the foreground on the
        // gift tab.
        if ("gift".equals(type)){
            pageNumber=1;
            getGiftData();
        }
    }
    private void initView() {
        setTitleStr("买赠搭配");
        // The title-bar action opens AddGiftActivity with request code 200 and passes the current
        // tab, so the new entry is added to the list now showing.
        setMTvState("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shop owners and shop managers may add
                String roles = SharedUtil.getString("user_role");
                // The check is a substring match on the saved role text, so a stored value naming
                // several roles passes if either title appears anywhere in it.
                if (!roles.contains("店主") && !roles.contains("店长")) {
                    showToast(getResources().getString(R.string.no_permissions_operation));
                } else {
                    Intent intent = new Intent(BuyGiftActivity.this, AddGiftActivity.class);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 200);
                }
            }
        });
        // The promotions tab is the starting tab, which matches the getActivityData call in
        // onCreate.
        type="activity_goods";
        buyListView.setPullLoadEnable(true);
        buyListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNumber=1;
                getActivityData();
            }

            @Override
            public void onLoadMore() {
                // Load-more moves the shared counter forward; if that request fails, onFail moves
                // it back so the next attempt asks for the same page again.
                pageNumber++;
                getActivityData();
            }
        });
        activityGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsNameClick();
            }
        });
        giftManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftManagerClick();
            }
        });
        // The gift list gets the same refresh and load-more wiring as the promotions list, with
        // both paths calling getGiftData.
        giftListView.setPullLoadEnable(true);
        giftListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNumber=1;
                getGiftData();
            }
            @Override
            public void onLoadMore() {
                pageNumber++;
                getGiftData();
            }
        });
        mIbFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Deletes the promotion at position by POSTing its id with type "buyfree". The row is removed
     * locally only on a "success" reply, so when the server refuses, the list keeps its rows and
     * the server's message is shown. position is read once when the request is built and used
     * again when the reply arrives.
     */
    public void activityDelete(final int position){
        Map<String,Object> params = new HashMap<>();
        params.put("type","buyfree");
        params.put("id",""+adapterlist.get(position).getId());
        new XRequest(this, "member/promotion/delete.jhtml", "POST",params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity baseActivity, String res) {
                        StringResponse response= ResponseParser.toStringResponse(res);
                        if(response!=null){
                            if("success".equals(response.getMessage().getType())){
                                adapterlist.remove(position);
                                activityNameAdapter.notifyDataSetChanged();
                            }else {
                                showToast(response.getMessage().getContent());
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity baseActivity, int responseCode) {
                        showToast("删除失败");
                    }
                }).execute();

    }

    /**
     * Created as a field, so it binds to the looper of the thread that constructs the activity,
     * the main thread; the share callbacks post here so the toast is shown on that thread. arg1
     * holds the outcome (1 complete, 2 error, 3 cancel), arg2 the platform action and obj the
     * platform or throwable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The action name is only a default: each of the three outcome cases overwrites it, so
            // it is shown only for some other arg1 value.
            String tip = BuyGiftActivity.this.actionToString(message.arg2) ;
            switch(message.arg1) {
                case 1: {
                    Platform plat = (Platform)message.obj;
                    tip = "分享成功" ;
                } break;
                case 2: {
                    // Errors are told apart by the exception's simple class name. Both WeChat
                    // client cases map to the same "client unavailable" string, and any other
                    // error maps to the generic share-failed string.
                    if("WechatClientNotExistException".equals(message.obj.getClass().getSimpleName())){
                        tip = getResources().getString(R.string.ssdk_wechat_client_inavailable);
                    }else if("WechatTimelineNotSupportedException".equals(message.obj.getClass().getSimpleName())){
                        tip = getResources().getString(R.string.ssdk_wechat_client_inavailable);
                    }else{
                        tip = getResources().getString(R.string.oks_share_failed);
                    }
                } break;
                case 3: {
                    Platform plat = (Platform)message.obj;
                    tip = "取消分享" ;
                } break;
            }
            Toast.makeText(BuyGiftActivity.this, tip, Toast.LENGTH_LONG).show();
        }

    };

    /**
     * Maps a ShareSDK Platform action constant to its name; any value not listed here returns
     * "UNKNOWN".
     */
    public static String actionToString(int action) {
        switch (action) {
            case Platform.ACTION_SHARE: {
                return "ACTION_SHARE";
            }
            case Platform.ACTION_FOLLOWING_USER: {
                return "ACTION_FOLLOWING_USER";
            }
            case Platform.ACTION_AUTHORIZING: {
                return "ACTION_AUTHORIZING";
            }
            case Platform.ACTION_GETTING_FRIEND_LIST: {
                return "ACTION_GETTING_FRIEND_LIST";
            }
            case Platform.ACTION_SENDING_DIRECT_MESSAGE: {
                return "ACTION_SENDING_DIRECT_MESSAGE";
            }
            case Platform.ACTION_TIMELINE: {
                return "ACTION_TIMELINE";
            }
            case Platform.ACTION_USER_INFOR: {
                return "ACTION_USER_INFOR";
            }

        }
        return "UNKNOWN";
    }



    @Override
    public void onOpt(View view, BuyGiftEntity voucher) {
        // Only the WeChat, Moments and copy buttons act; any other view id from the share dialog
        // is ignored.
        int id = view.getId();
        switch (id) {
            case R.id.linear_wechat :
            case R.id.linear_wechatmoments :
            case R.id.linear_copy :
                getShareUrl(id, voucher);
                break;
        }
    }

    /**
     * Asks the server for the promotion's share data by id and carries the button id along, so opt
     * can pick the action once the reply arrives. A null parse, null data and a failed request all
     * end in the same failure toast.
     */
    private void getShareUrl(final int id, final BuyGiftEntity voucher) {
        Map<String, Object> p = new HashMap<>();
        p.put("id", voucher.getId());
        new XRequest(this, "member/promotion/share.jhtml", "GET", p)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity baseActivity, String res) {
                        ObjectResponse<ShareEntity> response = ResponseParser.toObjectResponse(res, ShareEntity.class);
                        if (response != null) {
                            ShareEntity good = response.getData();
                            if (good != null) {
                                opt(id, good, voucher);
                            } else {
                                showToast("获取地址失败");
                            }
                        } else {
                            showToast("获取地址失败");
                        }
                    }

                    @Override
                    public void onFail(BaseActivity baseActivity, int responseCode) {
                        showToast("获取地址失败");
                    }
                }).execute();
    }

    /**
     * Dispatches on the button id. The two WeChat targets share through ShareSDK under the
     * platform names "Wechat" and "WechatMoments", while copy puts only the URL on the clipboard.
     */
    private void opt(int id, ShareEntity good, BuyGiftEntity voucher) {
        if (id == R.id.linear_wechat) {
            share("Wechat", good);
        } else if (id == R.id.linear_wechatmoments) {
            share("WechatMoments", good);
        } else if (id == R.id.linear_copy) {
            clip(good.getUrl());
        }
    }

    private void share(String name, ShareEntity good) {
        Platform plat = ShareSDK.getPlatform(name) ;
        Platform.ShareParams sp = getShareParams(good);
        // Registering this activity as listener routes the outcome to onComplete, onCancel or
        // onError, and each of those forwards it to handler.
        plat.setPlatformActionListener(this);
        plat.share(sp);
    }

    private Platform.ShareParams getShareParams(ShareEntity good) {
        Platform.ShareParams sp = new Platform.ShareParams() ;
        sp.setTitle(good.getTitle());
        sp.setText(good.getDescription());
        // Shared as a web page: the same URL serves as both the title link and the page link, with
        // the thumbnail as the image.
        sp.setShareType(Platform.SHARE_WEBPAGE) ;
        sp.setTitleUrl(good.getUrl());
        sp.setUrl(good.getUrl());
        sp.setImageUrl(good.getThumbnail());
        return sp ;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // arg1 = 1 marks success; for example, a completed share posts arg1 1 and the handler
        // shows its success text.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable is printed and also passed as msg.obj, because the handler picks the error
        // text from its class name.
        throwable.printStackTrace();

        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        handler.sendMessage(msg);
    }
    @SuppressWarnings("deprecation")
    private void clip(String str) {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(str);
        showToast("成功复制");
    }
    /**
     * Switches to the promotions tab. It highlights that label and underline, dims the gift tab,
     * shows buyListView, hides giftListView and reloads from page 1.
     */
    private void goodsNameClick() {
        activityGoods.setTextColor(ContextCompat.getColor(this,R.color.colorBefore));
        giftManager.setTextColor(ContextCompat.getColor(this,R.color.text_dark));
        activityGoodsLine.setVisibility(View.VISIBLE);
        giftManagerLine.setVisibility(View.INVISIBLE);
        type="activity_goods";
        pageNumber = 1;
        buyListView.setVisibility(View.VISIBLE);
        giftListView.setVisibility(View.GONE);
        getActivityData();
    }
    /**
     * Mirror of goodsNameClick for the gift tab. Setting type to "gift" here is also what makes
     * onResume reload the gift list.
     */
    private void giftManagerClick() {
        giftManager.setTextColor(ContextCompat.getColor(this,R.color.colorBefore));
        activityGoods.setTextColor(ContextCompat.getColor(this,R.color.text_dark));
        giftManagerLine.setVisibility(View.VISIBLE);
        activityGoodsLine.setVisibility(View.INVISIBLE);
        type="gift";
        buyListView.setVisibility(View.GONE);
        giftListView.setVisibility(View.VISIBLE);
        pageNumber = 1;
        getGiftData();
    }
    /**
     * Loads one page of gifts, ten rows per page, for the current pageNumber; both numbers are
     * sent as strings.
     */
    private void getGiftData() {
        Map<String,Object> params = new HashMap<>();
        params.put("pageNumber",""+pageNumber);
        params.put("pageSize","10");
        new XRequest(this, "member/gift/list.jhtml", "GET",params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity baseActivity, String res) {
                        ListResponse<GiftManagerEntity> response = ResponseParser.toListResponse(res, GiftManagerEntity.class);
                        if (response != null){
                            if ("success".equals(response.getMessage().getType())){
                                // Later pages append to the existing list and adapter. Page 1
                                // replaces the list and builds a fresh adapter, so a refresh drops
                                // rows from earlier pages.
                                if (pageNumber > 1){
                                    List<GiftManagerEntity> productList = response.getData();
                                    giftManagerEntities.addAll(productList);
                                    giftAdapter.notifyDataSetChanged();
                                    giftListView.stopRefresh();
                                    giftListView.stopLoadMore();
                                }else {
                                    giftManagerEntities = response.getData();
                                    // An empty first page swaps the list for the empty view shared
                                    // by both tabs. Its image then retries the gift request with
                                    // the current pageNumber.
                                    if(giftManagerEntities.size() == 0){
                                        findViewById(R.id.gift_listview).setVisibility(View.GONE);
                                        findViewById(R.id.empty_purchase_ll).setVisibility(View.VISIBLE);
                                        findViewById(R.id.empty_image).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getGiftData();
                                            }
                                        });
                                    }else {
                                        findViewById(R.id.gift_listview).setVisibility(View.VISIBLE);
                                        findViewById(R.id.empty_purchase_ll).setVisibility(View.GONE);
                                        giftAdapter = new GiftManagerAdapter(BuyGiftActivity.this,giftManagerEntities);
                                        giftListView.setAdapter(giftAdapter);
                                        giftListView.stopRefresh();
                                        giftListView.stopLoadMore();
                                    }
                                }
                                // Paging data is parsed separately from the same JSON. This is
                                // checked on every reply, so the last page (for example page 1
                                // of 1) disables load-more.
                                PageModel page = (PageModel) ResponseParser.getObjectByJson(res,PageModel.class);
                                if (page != null){
                                    if (page.getPageNumber() == page.getTotalPages()){
                                        giftListView.setNoMore();
                                    }
                                }
                            }else {
                                showToast(response.getMessage().getContent());
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity baseActivity, int responseCode) {
                        // A failed load-more undoes the increment: for example, if page 3 fails,
                        // pageNumber returns to 2 and the next load-more asks for page 3 again.
                        // Page 1 is never stepped down to 0.
                        if (pageNumber > 1){
                            pageNumber--;
                        }
                        // Both indicators are stopped because the same listener serves refresh and
                        // load-more, and the failure does not say which one started it.
                        giftListView.stopRefresh();
                        giftListView.stopLoadMore();
                        showToast("加载失败");
                    }
                }).execute();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is both the request code used in initView and the result code expected back from
        // AddGiftActivity. On that result the active tab is reselected, which resets it to page 1
        // and reloads it.
        if (requestCode == 200 && resultCode == 200){
            if (type.equals("activity_goods")){
                goodsNameClick();
            }else if (type.equals("gift")){
                giftManagerClick();
            }
        }
    }

    /**
     * Loads one page of "buyfree" promotions for the current pageNumber, ten rows per page; here
     * the numbers are passed as integers.
     */
    private void getActivityData() {
        Map<String,Object> params = new HashMap<>();
        params.put("type","buyfree");
        params.put("pageNumber",pageNumber);
        params.put("pageSize",10);
        new XRequest(this, "member/promotion/list.jhtml", "GET",params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity baseActivity, String res) {
                        ListResponse<BuyGiftEntity> response = ResponseParser.toListResponse(res, BuyGiftEntity.class);
                        if (response != null){
                            if (pageNumber > 1){
                                List<BuyGiftEntity> voucherList = response.getData();
                                adapterlist.addAll(voucherList);
                                activityNameAdapter.notifyDataSetChanged();
                                buyListView.stopRefresh();
                                buyListView.stopLoadMore();
                            }else {
                                // Page 1 replaces adapterlist, so positions later passed to
                                // activityDelete refer to this new list.
                                adapterlist = response.getData();
                                // An empty first page shows the shared empty view, whose image
                                // retries the promotion request with the current pageNumber.
                                if (adapterlist.size() == 0 ){
                                    findViewById(R.id.buy_listview).setVisibility(View.GONE);
                                    findViewById(R.id.empty_purchase_ll).setVisibility(View.VISIBLE);
                                    findViewById(R.id.empty_image).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getActivityData();
                                        }
                                    });
                                }else {
                                    findViewById(R.id.buy_listview).setVisibility(View.VISIBLE);
                                    findViewById(R.id.empty_purchase_ll).setVisibility(View.GONE);

                                    activityNameAdapter = new ActivityNameAdapter(BuyGiftActivity.this,adapterlist);
                                    buyListView.setAdapter(activityNameAdapter);
                                    buyListView.stopRefresh();
                                    buyListView.stopLoadMore();
                                }
                            }
                            // As with gifts, the last-page check runs on every page reply.
                            // For example, page 1 of 1 stops load-more.
                            PageModel page = (PageModel) ResponseParser.getObjectByJson(res,PageModel.class);
                            if (page != null){
                                if (page.getPageNumber() == page.getTotalPages()){
                                    buyListView.setNoMore();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseActivity baseActivity, int responseCode) {
                        if (pageNumber > 1){
                            pageNumber--;
                        }
                        // As in the gift loader, both indicators stop and the toast appears
                        // whether the failed request was a refresh or a load-more.
                        buyListView.stopRefresh();
                        buyListView.stopLoadMore();
                        showToast("加载失败");
                    }
                }).execute();

    }
}
