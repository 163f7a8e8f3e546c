/*
 * Shows the shop's current free-shipping promotion and lets the user share, change or delete it.
 * onCreate loads the first "mail" promotion, and notifyData keeps its id, name and rounded price
 * in fields that the click handlers read later. Sharing fetches share data, opens
 * FullMainShareFragment, and handles its onOpt callback by sharing through ShareSDK or by copying
 * the link. ShareSDK errors go through a Handler that shows a toast. Change and delete run only
 * when the stored user role contains one of two role words. The label text "暂无活动" serves as the
 * marker for having no promotion.
 */
package com.quavotro.assistant.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.dialog.FullMainShareFragment;
import com.quavotro.assistant.fragment.good.GoodsOptFragment;
import com.quavotro.assistant.json.ObjectResponse;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.json.StringResponse;
import com.quavotro.assistant.model.FullMailShareEntity;
import com.quavotro.assistant.model.FullPackgeEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.view.MyTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class FullPackageActivity extends BaseActivity implements FullMainShareFragment.OnOptListener,PlatformActionListener {
    @BindView(R.id.center_line)
    View centerLine;
    @BindView(R.id.activity_ongoing_text)
    TextView activityOngoingText;
    @BindView(R.id.full_package_set_value)
    TextView fullPackageValue;
    @BindView(R.id.full_package_set_text)
    MyTextView fullPackageText;
    @BindView(R.id.change)
    Button change;
    @BindView(R.id.delete)
    Button delete;
    @BindView(R.id.share)
    Button share;
    /**
     * Promotion id from the last successful load; it stays 0 if loading failed. It is sent with
     * share and delete requests and passed on to the settings screen.
     */
    private int id;
    /**
     * Parsed reply of the promotion list request. notifyData reads its data object.
     */
    private ObjectResponse<FullPackgeEntity> response;
    private String name;
    /**
     * Promotion price as a whole-number string, for example 29.6 becomes "30". It is set to ""
     * after a successful delete.
     */
    private String price;

    /**
     * The body layout is set first because initWidget and initEvent use the bound view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_full_package);
        initWidget();
        initData();
        initEvent();
    }

    private void initEvent() {
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeClick();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClick();
            }
        });
    }

    private void initWidget() {
        setTitleStr("满包邮");
        fullPackageText.setMText("包邮只对自营商品生效,分销商品只能由供应商设置");
        fullPackageText.setTextColor(getResources().getColor(R.color.text_light));
    }

    /**
     * Asks for page 1 with 10 items of type "mail". Only the reply's single data object is used.
     * If parsing gives null, the label keeps its layout text and only the progress dialog is
     * removed.
     */
    private void initData() {
        showProgressDialog();
        RequestParams params=new RequestParams(Constant.ROOT + "app/member/promotion/list.jhtml");
        params.addBodyParameter("type","mail");
        params.addBodyParameter("pageNumber","1");
        params.addBodyParameter("pageSize","10");
        x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                response= ResponseParser.toObjectResponse(result,FullPackgeEntity.class);
                if (response!=null){
                    notifyData();
                }
                removeProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                removeProgressDialog();
                showToast("加载失败！");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            // Returning false means a cached copy is not accepted in place of the network reply.
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Assumes the reply has a data object. Name, id and price all come from that one object, so
     * the fields stay consistent with the label.
     */
    private void notifyData() {
        id=response.getData().getId();
        name = response.getData().getName();
        fullPackageValue.setText(name);
        price = Math.round(response.getData().getPrice()) + "";
    }

    /**
     * The fragment calls back into this activity through onOpt when one of its share options is
     * tapped.
     */
    private void showShareDialog(ObjectResponse<FullMailShareEntity> response){
        FullMainShareFragment fragment = FullMainShareFragment.newInstance(
                response.getData());
        fragment.setListener(this);
        fragment.show(getSupportFragmentManager(), GoodsOptFragment.TAG);
    }

    /**
     * When the label shows the no-promotion text, nothing is requested and the share button is
     * hidden. Otherwise the promotion id is sent with type "weixin" to get share data for the
     * dialog.
     */
    private void onShare(){
        if("暂无活动".equals(fullPackageValue.getText())){
            showToast("暂无活动分享！");
            share.setVisibility(View.GONE);
        }else {
            share.setVisibility(View.VISIBLE);
            showProgressDialog();
            RequestParams params=new RequestParams(Constant.ROOT + "app/member/promotion/share.jhtml");
            params.addBodyParameter("type","weixin");
            params.addBodyParameter("id",id+"");
            x.http().get(params, new org.xutils.common.Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ObjectResponse<FullMailShareEntity> response=ResponseParser.toObjectResponse(result,FullMailShareEntity.class);
                    // A null parse result opens no dialog, but the progress dialog is still
                    // removed.
                    if (response!=null){
                        showShareDialog(response);
                    }
                    removeProgressDialog();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    removeProgressDialog();
                    showToast("分享失败！");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public boolean onCache(String result) {
                    return false;
                }
            });
        }
    }

    /**
     * The role string from SharedUtil must contain either role word. The settings screen receives
     * id, name and price as extras. This screen then finishes, so it is not left behind the
     * settings screen.
     */
    private void changeClick(){
        String roles = SharedUtil.getString("user_role");
        if(roles.contains("店主") || roles.contains("店长")){
            Intent intent=new Intent(this,FullMainSettedActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("name",name);
            intent.putExtra("price",price);
            startActivity(intent);
            finish();
        }else {
            showToast(getResources().getString(R.string.no_permissions_operation));
        }

    }
    /**
     * Same role check as changeClick. No request is sent while the label shows the no-promotion
     * text. A reply whose message type is "success" resets price, puts the placeholder back in the
     * label and hides the share and delete buttons. A null parse result shows nothing.
     */
    private void deleteClick() {
        String roles = SharedUtil.getString("user_role");
        if(roles.contains("店主") || roles.contains("店长")){
            if(!"暂无活动".equals(fullPackageValue.getText())){
                Map<String,Object> params=new HashMap<>();
                params.put("type","mail");
                params.put("id",id+"");
                new XRequest(this, "member/promotion/delete.jhtml", "POST", params)
                        .setOnRequestListener(new HttpRequest.OnRequestListener() {
                            @Override
                            public void onSuccess(BaseActivity activity, String result) {
                                StringResponse response= ResponseParser.toStringResponse(result);
                                if (response!=null){
                                    if("success".equals(response.getMessage().getType())){
                                        showToast("删除成功！");
                                        price="";
                                        fullPackageValue.setText("暂无活动");
                                        share.setVisibility(View.GONE);
                                        delete.setVisibility(View.GONE);
                                    }else {
                                        showToast("删除失败！");
                                    }
                                }
                            }

                            @Override
                            public void onFail(BaseActivity activity, int code) {
                                showToast("删除失败！");
                            }
                        }).execute();
            }
        }else {
            showToast(getResources().getString(R.string.no_permissions_operation));
        }
    }

    /**
     * Back simply closes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Called by FullMainShareFragment with the tapped view. Its id picks the action in opt.
     */
    @Override
    public void onOpt(View v, FullMailShareEntity fullMail) {
        getShareUrl(v.getId(), fullMail);
    }

    private void getShareUrl(int viewId, FullMailShareEntity fullMail) {
        opt(viewId, fullMail);

    }

    /**
     * Two ids map to ShareSDK platform names and one copies the share URL. Any other view id is
     * ignored.
     */
    private void opt(int viewId, FullMailShareEntity fullMail) {
        if(viewId == R.id.linear_wechat){
            share("Wechat", fullMail);
        }else if(viewId == R.id.linear_wechatmoments){
            share("WechatMoments", fullMail);
        }else if(viewId == R.id.linear_copy){
            clip(fullMail.getUrl());
        }
    }

    /**
     * The listener is attached before share, so results arrive in onComplete, onError or onCancel.
     */
    private void share(String name, FullMailShareEntity entity) {
        Platform platform = ShareSDK.getPlatform(name);
        Platform.ShareParams sp=getShareParams(entity);
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /**
     * The entity URL is used both as the title link and as the page link of the web-page share.
     */
    private Platform.ShareParams getShareParams(FullMailShareEntity entity) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(entity.getTitle());
        sp.setText(entity.getDescription());
        // share as a web page
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(entity.getUrl());
        sp.setUrl(entity.getUrl());
        sp.setImageUrl(entity.getThumbnail());
        return sp;
    }

    /**
     * Success shows no toast, because no message with arg1 1 is posted here.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    /**
     * arg1 2 selects the failure branch in handler, arg2 carries the action code and obj the
     * exception. Posting to the handler shows the toast on the handler's thread.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * text first holds the name of the action code, and every handled arg1 case replaces it.
     * Example: arg1 2 with a WechatClientNotExistException shows the client-unavailable string.
     * Any other failure shows the share-failed string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String text = actionToString(msg.arg2);
            switch (msg.arg1) {
                case 1: {
                    //成功
                    Platform platform = (Platform) msg.obj;
                    text = "分享成功";
                } break;
                case 2: {
                    //失败
                    if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                        text = getString(R.string.ssdk_wechat_client_inavailable);
                    } else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
                        text = getString(R.string.ssdk_wechat_client_inavailable);
                    } else {
                        text =  getString(R.string.oks_share_failed);
                    }
                } break;
                case 3: {
                    //取消
                    Platform platform = (Platform) msg.obj;
                    text = "取消分享";
                } break;
            }
            Toast.makeText(FullPackageActivity.this, text, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Maps a ShareSDK action code to a readable name. For example 9 gives "ACTION_SHARE", while 3,
     * 4 and any other unlisted code give "UNKNOWN".
     */
    public static String actionToString(int action) {
        String text;
        switch (action) {
            case 1: {
                text = "ACTION_AUTHORIZING";
            } break;
            case 2: {
                text = "ACTION_GETTING_FRIEND_LIST";
            } break;
            case 6: {
                text = "ACTION_FOLLOWING_USER";
            } break;
            case 5: {
                text = "ACTION_SENDING_DIRECT_MESSAGE";
            } break;
            case 9: {
                text = "ACTION_SHARE";
            } break;
            case 7: {
                text = "ACTION_TIMELINE";
            } break;
            case 8: {
                text = "ACTION_USER_INFOR";
            } break;
            default: {
                text = "UNKNOWN";
            } break;
        }
        return text;
    }

    /**
     * Puts the share URL on the system clipboard and confirms with a toast.
     */
    private void clip(String str){
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clip.setText(str);
        showToast("成功复制");
    }
}
