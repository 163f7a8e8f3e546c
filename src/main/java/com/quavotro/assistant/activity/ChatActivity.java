/*
 * Runs a one-to-one chat screen on the Hyphenate SDK, sending every outgoing item through the
 * app's own server before it appears locally. Text and share cards go through initData, and photos
 * and voice clips go through initDataNoText as multipart uploads; images are first downscaled by
 * compress on a worker thread. A successful server reply posts a Message whose what code makes the
 * handler build the matching EMMessage and append it to the local conversation. The member profile
 * in listEntity, loaded asynchronously at creation, must arrive before any send. The fields id,
 * ticketData, info and GooddataBean hold share payloads between the request and the handler step
 * that reads them back.
 */
package com.quavotro.assistant.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.PathUtil;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.Share.ShareYouhuiQuanActicity;
import com.quavotro.assistant.activity.yp.GpsAddressActivity;
import com.quavotro.assistant.events.FinishActivityEvent;
import com.quavotro.assistant.model.ShareProductEntity;
import com.quavotro.assistant.model.info.DataInfo;
import com.quavotro.assistant.model.info.ShareInfo;
import com.quavotro.assistant.model.monitor.MineEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.DensityUtils;
import com.quavotro.assistant.util.FileSizeUtil;
import com.quavotro.assistant.util.ToastUtil;
import com.quavotro.assistant.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * Activity holding the conversation view, the input and extend menus, the voice recorder and the
 * upload and send pipeline; the extend-menu items lead out to other screens through
 * startActivityForResult.
 */
public class ChatActivity extends BaseActivity {
    public static final int CHATTYPE_SINGLE = 1;
    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;
    static final int ITEM_TICKET = 4;
    static final int ITEM_GOODS = 5;
    static final int ITEM_REDPACKET = 6;
    static final int ITEM_YOUHUIQUAN = 7;
    /**
     * The arrays itemStrings, itemdrawables and itemIds are read in parallel by index in
     * registerExtendMenuItem, so they must keep the same length and order; entry i of itemIds is
     * the case MyItemClickListener matches for the label and icon at entry i.
     */
    protected int[] itemStrings = {R.string.chat_take_picture, R.string.chat_photo, R.string.chat_location, R.string.chat_shareticket,
            R.string.chat_sharegoods, R.string.chat_shareredpacket, R.string.chat_shareredyouhuiquan};
    protected int[] itemdrawables = {R.drawable.paizhao, R.drawable.tupian, R.drawable.weizhi, R.drawable.fengxiangxianjinquan
            , R.drawable.fenxiangshangpin3, R.drawable.fenxianghongbao3, R.drawable.fenxiangyouhuiquangg};
    protected int[] itemIds = {ITEM_TAKE_PICTURE, ITEM_PICTURE, ITEM_LOCATION, ITEM_TICKET, ITEM_GOODS, ITEM_REDPACKET, ITEM_YOUHUIQUAN};
    /**
     * intent result
     */
    protected static final int REQUEST_CODE_MAP = 1;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each must
     * stay distinct so a result is routed to the right branch.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int REQUEST_CODE_TICKET = 6;
    protected static final int REQUEST_CODE_GOODS = 4;
    protected static final int REQUEST_CODE_RP = 5;
    protected static final int REQUEST_CODE_YOUHUIQUAN = 7;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    LinearLayout back;

    @BindView(R.id.message_list)
    EaseChatMessageList message_list;
    @BindView(R.id.input_menu)
    EaseChatInputMenu input_menu;
    @BindView(R.id.voice_recorder)
    EaseVoiceRecorderView voice_recorder;
    @BindView(R.id.tv_order)
    TextView tvOrder;

    /**
     * Page size for history loading: onConversationInit fills memory up to this many messages, and
     * each pull-to-refresh asks the database for this many older ones.
     */
    protected int pagesize = 20;

    /**
     * Read by the refresh callback as a guard against overlapping loads; the callback resets it to
     * false after a load.
     */
    protected boolean isloading;
    /**
     * Cleared once a database page comes back shorter than pagesize or empty, after which
     * pull-to-refresh only shows the "no more messages" toast.
     */
    protected boolean haveMoreData = true;
    /**
     * 获取到与聊天用户的会话对象
     */
    protected EMConversation conversation;
    /**
     * Target file for the camera intent, created in selectPicFromCamera and read back in
     * onActivityResult for REQUEST_CODE_CAMERA.
     */
    protected File cameraFile;
    private boolean isMessageListInited;
    /**
     * Message last long-pressed in the list, recorded by onBubbleLongClick.
     */
    protected EMMessage contextMenuMessage;

    /**
     * Optional hooks the list and extend-menu listeners call when chatFragmentHelper is non-null;
     * a true return from onExtendMenuItemClick skips the built-in handling of that item.
     */
    public interface EaseChatFragmentHelper {
        /**
         * set message attribute
         */
        void onSetMessageAttributes(EMMessage message);

        /**
         * enter to chat detail
         */
        void onEnterToChatDetails();

        /**
         * on avatar clicked
         */
        void onAvatarClick(String username);

        /**
         * on avatar long pressed
         */
        void onAvatarLongClick(String username);

        /**
         * on message bubble clicked
         */
        boolean onMessageBubbleClick(EMMessage message);

        /**
         * on message bubble long pressed
         */
        void onMessageBubbleLongClick(EMMessage message);

        /**
         * on extend menu item clicked
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        /**
         * on set custom chat row provider
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    private String toChatUsername;
    private String NickName;
    private String headImg;
    /**
     * Current member profile parsed from the server; while it is null or not marked "success",
     * every send path shows a network-error toast instead of sending.
     */
    private MineEntity listEntity;
    /**
     * Consulted by the list and extend-menu listeners; each call site checks it for null and falls
     * back to default behaviour.
     */
    private EaseChatFragmentHelper chatFragmentHelper;
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Receiver that refreshes the list on the "refresh_message" broadcast; registered in onCreate
     * and unregistered in onDestroy.
     */
    private MyReceiver receiver;
    private long exitTime = 0;
    /**
     * Red-packet id from the share screen, kept here because the handler's what == 5 branch reads
     * it after the server request completes.
     */
    private int id;
    /**
     * The "data" string from the random-coupon request, kept for the handler's what == 8 branch.
     */
    private String ticketData;
    private ShareProductEntity.DataBean dataBean;
    private long goodid;
    /**
     * Voucher share response stored by setHttpShare; the handler's what == 6 branch reads it from
     * this field rather than from the message bundle.
     */
    private ShareInfo info;
    /**
     * Product chosen for sharing, set either by onActivityResult or by the EventBus event, and
     * read again by the handler's what == 7 branch.
     */
    private ShareProductEntity.DataBean GooddataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // Starts the profile request first; it completes asynchronously, so sends attempted before
        // the response arrive meet a null listEntity and are refused with a toast.
        setHttpGetMyInfo();
        // The peer's username is also the Hyphenate conversation id and the "receivers" value in
        // server requests.
        toChatUsername = getIntent().getStringExtra("userName");
        NickName = getIntent().getStringExtra("nickName");
        headImg = getIntent().getStringExtra("headImg");
        // Titles longer than 8 characters are cut to their first 8 and given "..."; a 10-character
        // nickname shows as its first 8 characters plus "...", while an 8-character one is shown
        // whole.
        if (NickName.length() > 8) {
            String name = NickName.substring(0, 8);
            title.setText(name + "...");
        } else {
            title.setText(NickName);
        }
        initView();
        registerMessageReceiver();
        // Flag set true only here and cleared in onPause, onStop and onDestroy; other code can
        // read it to tell whether this chat screen is showing.
        Constant.NOTIFICATION_CHAT = true;
    }

    private void setHttpGetMyInfo() {
        new XRequest(this, "member/my/view.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    Gson gson = new Gson();
                    // Replaces listEntity with the parsed reply; a failed request leaves it
                    // unchanged, so sends keep being refused.
                    listEntity = gson.fromJson(result, MineEntity.class);
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();

    }


    @Subscribe
    public void onEvent(FinishActivityEvent selectEvent) {
        // A product chosen elsewhere and posted on EventBus is shared the same way as a
        // REQUEST_CODE_GOODS result: the card text is posted as type 4, which the handler turns
        // into what == 7.
        GooddataBean = selectEvent.getDataBean();
        initData("QUAVOTRO::COMMODITYCHAT#" + GooddataBean.getTitle() + "#" + GooddataBean.getDescription() + "#" + GooddataBean.getUrl() + "#" + GooddataBean.getThumbnail(), 4);
    }


    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constant.NOTIFICATION_CHAT = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume, so events posted while the screen is paused but
        // not yet destroyed still reach onEvent.
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        Constant.NOTIFICATION_CHAT = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so the isRegistered check stops a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so every branch below may assume the picker
        // returned normally.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MAP: // 地图
                    // Missing coordinates default to 0, but the message is only sent when a
                    // non-empty address came back; otherwise a toast reports that no location was
                    // found.
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String locationAddress = data.getStringExtra("address");
                    if (locationAddress != null && !locationAddress.equals("")) {
                        sendLocationMessage(latitude, longitude, locationAddress);
                    } else {
                        Toast.makeText(this, R.string.unable_to_get_loaction, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_CODE_CAMERA: // 照相

                    // cameraFile is null if the SD-card check in selectPicFromCamera failed, and
                    // the file may not exist if the camera wrote nothing; in both cases nothing is
                    // sent.
                    if (cameraFile != null && cameraFile.exists()) {
                        compress(cameraFile);
                    }


                    break;
                case REQUEST_CODE_LOCAL: // 图库
                    // The gallery Uri is resolved to a file path and compressed before upload.
                    sendPicByUri(data.getData());
                    break;
                case REQUEST_CODE_GOODS: // 商品
                    // The chosen product is kept in GooddataBean because the handler rebuilds the
                    // card from that field once the server accepts the request.
                    GooddataBean = data.getParcelableExtra("shareproductentity");
                    initData("QUAVOTRO::COMMODITYCHAT#" + GooddataBean.getTitle() + "#" + GooddataBean.getDescription() + "#" + GooddataBean.getUrl() + "#" + GooddataBean.getThumbnail(), 4);
                    break;
                case REQUEST_CODE_RP://红包
                    // A missing "rp" extra yields id 1; type 1 maps to the handler's what == 5,
                    // which sends the red-packet text built from this field.
                    id = data.getIntExtra("rp", 1);
                    initData("QUAVOTRO::REDPACKETCHAT#" + id, 1);
                    break;
                case REQUEST_CODE_YOUHUIQUAN://优惠券
                    // A missing extra gives -1, which is still passed on to the share request.
                    long youhuiquanId = data.getLongExtra("youhuiquanshare", -1L);
                    setHttpShare(youhuiquanId);
                    break;
                default:
                    break;
            }
        }
    }


    private void initView() {
        // Re-reads the views ButterKnife already bound to the same ids.
        message_list = (EaseChatMessageList) findViewById(R.id.message_list);
        input_menu = (EaseChatInputMenu) findViewById(R.id.input_menu);
        voice_recorder = (EaseVoiceRecorderView) findViewById(R.id.voice_recorder);
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatActivity.this, OrderMainActivity.class);
                // Long.valueOf throws on non-numeric text, so opening orders requires the chat
                // username to be a decimal number.
                intent.putExtra("toChatUsername", Long.valueOf(toChatUsername));
                startActivity(intent);
            }
        });

        listView = message_list.getListView();
        // The input menu has to be initialised before extend items and the input listener are
        // registered on it below.
        input_menu.init(null);
//        注册底部菜单扩展栏item
        registerExtendMenuItem();
//        注册输入监听事件
        input_menu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                initData(content, 0);
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return voice_recorder.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        initDataNoText("audio", new File(voiceFilePath), voiceFilePath, voiceTimeLength);
                    }
                });
            }
        });
        // The refresh listener set here is replaced by setRefreshLayoutListener at the end of this
        // method, because SwipeRefreshLayout keeps a single listener.
        swipeRefreshLayout = message_list.getSwipeRefreshLayout();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                message_list.refresh();
                swipeRefreshLayout.canChildScrollUp();
            }
        });

        // Loads the first page into memory before the list is initialised, so the list is built
        // over those messages; the refresh listener is installed last and overrides the one set
        // above.
        onConversationInit();
        onMessageListInit();
        setRefreshLayoutListener();
    }

    /**
     * Reached from the handler's what == 2 branch after the voice file upload succeeded.
     */
    private void sendVoiceMessage(String voiceFilePath, int voiceTimeLength) {
        EMMessage message = EMMessage.createVoiceSendMessage(voiceFilePath, voiceTimeLength, toChatUsername);
        sendMessage(message);
    }


    /**
     * Used for plain text and for the QUAVOTRO:: card strings, all of which become ordinary text
     * messages to the peer.
     */
    private void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        sendMessage(message);
    }

    /**
     * 发送图片消息
     */
    private void sendImageMessage(String imagePath) {
//        createImageSendMessage生成图片消息的类型消息并封装, 参数filePath：图片路径；
//        sendOriginalImage：是否原始图片,参数toChatUserName：发送给谁

        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
        // Passing false for original image sends the already compressed file as is.
        sendMessage(message);
    }

    /**
     * 发送位置信息
     */
    private void sendLocationMessage(double latitude, double longitude, String locationAddress) {
//        createLocationSendMessage此方法创建位置消息发送类型消息，
//        latitude：纬度，longitude：经度，locationAddress：地址
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
        // Location is the only message type that goes through sendMessage2, which hands it to the
        // SDK instead of only appending it locally.
        sendMessage2(message);
    }

    /**
     * 重发消息
     */
    private void resendMessage(EMMessage message) {
        // 重发前把消息设为创建状态
        message.setStatus(EMMessage.Status.CREATE);
        // Resetting to CREATE lets the message go through the normal send path again; the path
        // used appends it to the local conversation.
        sendMessage(message);
    }

    /**
     * send message
     */
    private void sendMessage(EMMessage message) {
        // Stamps the sender's avatar and name, with null turned into an empty string, plus the
        // peer's nickname and avatar from the intent, so both sides can draw the row; without a
        // loaded profile the message is dropped with a toast.
        if (listEntity != null && listEntity.getMessage().getType().equals("success")) {
            String head = listEntity.getData().getHeadImg();
            if (head == null) {
                head = "";
            }
            String name = listEntity.getData().getDisPlayName();
            if (name == null) {
                name = "";
            }
            message.setAttribute("headImg", head);
            message.setAttribute("nickName", name);
            message.setAttribute("nickNameReceive", NickName);
            message.setAttribute("headIconReceive", headImg);
            // The conversation is fetched again with create set to true, so it exists even if none
            // existed before; the message is then only appended locally and the list refreshed.
            conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(ChatActivity.CHATTYPE_SINGLE), true);
            conversation.appendMessage(message);
            message_list.refresh();
        } else {
            showToast("网络异常");
        }
    }

    /**
     * Same attribute stamping as sendMessage, but the message is passed to the SDK's chat manager
     * for delivery instead of being appended to the local conversation here.
     */
    private void sendMessage2(EMMessage message) {
        if (listEntity != null && listEntity.getMessage().getType().equals("success")) {
            String head = listEntity.getData().getHeadImg();
            if (head == null) {
                head = "";
            }
            String name = listEntity.getData().getDisPlayName();
            if (name == null) {
                name = "";
            }
            message.setAttribute("headImg", head);
            message.setAttribute("nickName", name);
            message.setAttribute("nickNameReceive", NickName);
            message.setAttribute("headIconReceive", headImg);

            // The SDK sends the message itself, so no app-server request is made for locations.
            EMClient.getInstance().chatManager().sendMessage(message);
            message_list.refresh();
        } else {
            showToast("网络异常");
        }
    }

    /**
     * 根据图库图片uri发送图片
     */
    private void sendPicByUri(Uri selectedImage) {
        // Queries the media store for the file path behind the Uri; a provider that returns no
        // cursor falls through to treating the Uri's own path as a file.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // Some providers return the literal text "null" instead of a null value, so both are
            // treated as a missing picture.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            File file = new File(picturePath);

            compress(file);
        } else {
            // Without a cursor the Uri path is used directly, which only works when it points to a
            // readable local file; otherwise a centred toast is shown.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            compress(file);
        }

    }

    /**
     * Routes extend-menu taps; a registered helper gets first refusal and consumes the tap by
     * returning true.
     */
    class MyItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
        @Override
        public void onClick(int itemId, View view) {
            if (chatFragmentHelper != null) {


                if (chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
            }
            switch (itemId) {
                case ITEM_TAKE_PICTURE: // 拍照
                    checkCameraPermission();
                    break;
                case ITEM_PICTURE: // 图片
                    selectPicFromLocal();
                    break;
                case ITEM_LOCATION: //位置
                    checkAdressPermission();
                    break;
                case ITEM_TICKET://优惠券（直购）
                    // Fetches a random coupon from the server and forwards its "data" string as a
                    // COUPONCHAT card with type 5, which becomes the handler's what == 8; a JSON
                    // parse error only prints the stack trace and sends nothing.
                    new XRequest(ChatActivity.this, "member/coupon/random.jhtml")
                            .setOnRequestListener(new HttpRequest.OnRequestListener() {
                                @Override
                                public void onSuccess(BaseActivity activity, String result) {
                                    exitTime = System.currentTimeMillis();
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // Stored in a field because the handler reads ticketData
                                        // after the second request succeeds.
                                        ticketData = jsonObject.getString("data");
                                        initData("QUAVOTRO::COUPONCHAT#" + ticketData, 5);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(BaseActivity activity, int code) {
                                    Toast.makeText(activity, "数据请求失败", Toast.LENGTH_SHORT).show();
                                }
                            }).execute();
                    break;
                case ITEM_GOODS://分享商品
                    // The share screens return their choice through onActivityResult under the
                    // request code given here.
                    Intent intent = new Intent(ChatActivity.this, ShareGoodsActivity.class);
                    intent.putExtra("fromChat", 1);
                    startActivityForResult(intent, REQUEST_CODE_GOODS);
                    break;
                case ITEM_REDPACKET://分享红包
                    Intent intent3 = new Intent(ChatActivity.this, ShareRedPacketActivity.class);
                    startActivityForResult(intent3, REQUEST_CODE_RP);
                    break;
                case ITEM_YOUHUIQUAN://分享优惠券

                    Intent intent4 = new Intent(ChatActivity.this, ShareYouhuiQuanActicity.class);
                    // These extras tell the coupon list which coupon type to show and that it was
                    // opened from chat.
                    intent4.putExtra("type", "tenantCoupon");
                    intent4.putExtra("chat", "chat");
                    startActivityForResult(intent4, REQUEST_CODE_YOUHUIQUAN);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * register extend menu
     * 初始化扩展栏菜单
     */
    private void registerExtendMenuItem() {
        // One listener instance is created per item; they share no state, so any instance handles
        // any itemId.
        for (int i = 0; i < itemStrings.length; i++) {
            input_menu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], new MyItemClickListener());
        }
    }

    /**
     * 定位 获取权限
     */
    private void checkAdressPermission() {

        // The map picker opens only once fine location is granted; a denial shows an explanation
        // dialog and, when a rationale is due, the request simply continues.
        Dexter.withActivity(ChatActivity.this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Intent intent1 = new Intent(ChatActivity.this, GpsAddressActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_MAP);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        showDeniedDialog("此功能需要定位");
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the system permission prompt without showing a custom
                        // rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * 调用照相机 获取权限
     */
    private void checkCameraPermission() {

        // The camera opens only after the CAMERA permission is granted; a denial shows an
        // explanation dialog.
        Dexter.withActivity(ChatActivity.this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        selectPicFromCamera();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        showDeniedDialog("此功能需要调用照相机");
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * 初始化聊天框
     */
    private void onConversationInit() {
        //获取与聊天用户的会话对象
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(ChatActivity.CHATTYPE_SINGLE), true);
        // 把此会话的所有消息都设置为已读
        conversation.markAllMessagesAsRead();
        // getAllMessages returns what is in memory, which can be fewer than the total stored for
        // the conversation.
        List<EMMessage> msgs = conversation.getAllMessages();
        int size = 0;
        if (msgs != null) {
            size = msgs.size();
        }

        // Tops memory up to one page, taking older messages before the oldest loaded one; for
        // example with 5 in memory, 100 stored and pagesize 20, 15 more are loaded before msgs[0].
        // With nothing in memory msgId stays null.
        if (size < conversation.getAllMsgCount() && size < pagesize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            // 从数据库补足一页消息
            conversation.loadMoreMsgFromDB(msgId, pagesize - size);
        }


    }

    /**
     * init chat message list
     */
    private void onMessageListInit() {
        // The custom row provider comes from the helper when there is one; null falls back to the
        // built-in rows.
        message_list.init(toChatUsername, ChatActivity.CHATTYPE_SINGLE,
                chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        setListItemClickListener();

        // Touching the list hides the keyboard and the extend menu; returning false still lets the
        // list scroll and receive clicks.
        message_list.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideSoft(ChatActivity.this, v);
                input_menu.hideExtendMenuContainer();
                return false;
            }
        });
        // Recorded once the list, click listeners and touch handling are in place.
        isMessageListInited = true;
    }

    /**
     * set message list item click listener
     */
    private void setListItemClickListener() {
        // Avatar and bubble events go to the helper when present; resend is handled here with a
        // confirmation dialog.
        message_list.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
//		用户头像点击事件
                    chatFragmentHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) {
// 		用户头像长按事件
                    chatFragmentHelper.onAvatarLongClick(username);
                }
            }

            @Override
            public void onResendClick(final EMMessage message) {
                //消息发送失败时确认后重发
                new EaseAlertDialog(ChatActivity.this, R.string.resend, R.string.confirm_resend, null, new EaseAlertDialog.AlertDialogUser() {
                    @Override
                    public void onResult(boolean confirmed, Bundle bundle) {
                        if (!confirmed) {
                            return;
                        }
                        resendMessage(message);
                    }
                }, true).show();
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                // The long-pressed message is recorded even when no helper is set.
                contextMenuMessage = message;

                if (chatFragmentHelper != null) {
//                    长按消息
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                if (chatFragmentHelper != null) {
                    return chatFragmentHelper.onMessageBubbleClick(message);
                }
                return false;
            }
        });

    }

    /**
     * Pull-to-refresh pages older history from the database into the list, and keeps the position
     * so the user stays on the message they were reading.
     */
    private void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The work runs 600 ms after the pull, on the thread that created this Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging only runs when the list is at its top, no load is marked in
                        // progress and more data may exist; otherwise a "no more messages" toast
                        // is shown.
                        if (listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                            List<EMMessage> list;
                            try {
                                // Asks for one page older than the first item shown; any exception
                                // during this lookup or load stops the spinner and leaves the
                                // paging flags unchanged.
                                list = conversation.loadMoreMsgFromDB(message_list.getItem(0).getMsgId(), pagesize);
                            } catch (Exception e) {
                                swipeRefreshLayout.setRefreshing(false);
                                return;
                            }
                            // Seeks to the last of the newly loaded messages so the view stays
                            // put; for example 12 returned with pagesize 20 seeks to index 11 and,
                            // being a short page, marks the history as exhausted.
                            if (list.size() > 0) {
                                message_list.refreshSeekTo(list.size() - 1);
                                if (list.size() != pagesize) {
                                    haveMoreData = false;
                                }
                            } else {
                                haveMoreData = false;
                            }

                            isloading = false;
                        } else {
                            Toast.makeText(ChatActivity.this, getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 600);
            }
        });
    }

    /**
     * capture new image from camera
     */
    private void selectPicFromCamera() {
        // Without external storage there is nowhere to write the photo, so the camera is not
        // opened.
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }

        // The file name joins the current user id and the current time in milliseconds with a .jpg
        // suffix, so repeated photos get distinct names; the parent directory is created before
        // the camera writes into it.
        cameraFile = new File(PathUtil.getInstance().getImagePath(), EMClient.getInstance().getCurrentUser()
                + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
    }

    /**
     * select local image
     */
    private void selectPicFromLocal() {
        Intent intent;
        // Below KitKat a generic content chooser filtered to images is used; from KitKat on the
        // media store picker is opened directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 注册广播接收者
     */
    public void registerMessageReceiver() {
        // Listens for the "refresh_message" action at priority 1000, which only affects ordered
        // broadcasts.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("refresh_message");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        Constant.NOTIFICATION_CHAT = false;
    }


    /**
     * Posts text or a card string to the server as the member, and only after a "success" reply
     * lets the handler create the local message; type picks the handler branch (0 to 0, 1 to 5, 3
     * to 6, 4 to 7, 5 to 8). Any other type leaves what at 0 with no content, so nothing is sent
     * locally.
     */
    private void initData(String content, final int type) {//发送消息
        // Without the profile there is no sender id, so the request is not attempted.
        if (listEntity == null) {
            showToast("网络异常");
            return;
        }
        // The progress dialog is removed in onSuccess; the onFail branch only shows a toast.
        showProgressDialog();
        String headImg = listEntity.getData().getHeadImg();
        if (headImg == null) {
            headImg = "";
        }
        String name = listEntity.getData().getDisPlayName();
        if (name == null) {
            name = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sender", "" + listEntity.getData().getId());
        params.put("receivers", toChatUsername);
        params.put("msg", content);
        // JSONObject.quote escapes and wraps each value, so a name containing a quote or backslash
        // still gives valid JSON, for example a"b becomes "a\"b".
        params.put("ext", "{\"headImg\":" + JSONObject.quote(headImg) + ",\"nickName\":" + JSONObject.quote(name) + "}");
        // Copied into a final local so the anonymous callback can put the original text into the
        // handler bundle.
        final String finalContent = content;
        new XRequest(this, "member/message/send_text_message.jhtml", "POST", params)

                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        removeProgressDialog();
                        Gson gson = new Gson();
                        DataInfo info = gson.fromJson(result, DataInfo.class);

                        // Only a "success" message type lets the handler run; any other reply
                        // shows the server's message content.
                        if (info.getMessage().getType().equals("success")) {
                            Message message = Message.obtain();
                            Bundle bundle = new Bundle();
                            // Only type 0 sends its text in the bundle; the other types leave the
                            // bundle unattached and are rebuilt by the handler from fields such as
                            // id, info, GooddataBean and ticketData.
                            if (type == 0) {
                                bundle.putString("messagecontent", finalContent);
                                message.setData(bundle);
                                message.what = 0;
                            } else if (type == 1) {
                                message.what = 5;
                            } else if (type == 3) {
                                message.what = 6;
                            } else if (type == 4) {
                                message.what = 7;
                            } else if (type == 5) {
                                message.what = 8;
                            }
                            handler.sendMessage(message);
                        } else {
                            showToast(info.getMessage().getContent());
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        LogUtil.d(code + "");
                        showToast("请检查网络");
                    }
                })
                .execute();
    }

    /**
     * Created on the thread that builds the activity, so the network and compress callbacks reach
     * that thread's looper; each what code matches one step of a send pipeline.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Text accepted by the server becomes a local text message, then the conversation is
            // re-read so it stays topped up to a page.
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                String content = bundle.getString("messagecontent");
                if (content != null) {
                    sendTextMessage(content);
                    onConversationInit();
                }
            } else if (msg.what == 1) {
                // An uploaded image's path becomes a local image message.
                Bundle bundle = msg.getData();
                String content = bundle.getString("messagecontent");
                if (content != null) {
                    sendImageMessage(content);
                    onConversationInit();
                }
            } else if (msg.what == 2) {
                // An uploaded voice clip becomes a local voice message using the recorded length
                // in seconds from the bundle.
                Bundle bundle = msg.getData();
                String voiceFilePath = bundle.getString("messagecontent");
                int voicelenth = bundle.getInt("voicelenth");
                if (voiceFilePath != null) {
                    sendVoiceMessage(voiceFilePath, voicelenth);
                    onConversationInit();
                }
            } else if (msg.what == 3) {
                // The voucher share response is turned into a VOUCHERCHAT card and posted to the
                // server as type 3, which comes back as what == 6.
                Bundle bundle = msg.getData();

                ShareInfo info = (ShareInfo) bundle.getSerializable("ShareInfo");

                initData("QUAVOTRO::VOUCHERCHAT#" + info.getData().getTitle() + "#" + info.getData().getDescription() + "#" + info.getData().getUrl(), 3);
            } else if (msg.what == 4) {
                // A compressed image path from compress is uploaded as type "img"; a null path
                // from compression sends nothing.
                Bundle bundle = msg.getData();
                String pathdir = bundle.getString("pathdir");
                if (pathdir != null) {
                    File file = new File(pathdir);
                    initDataNoText("img", file, null, 0);
                }
            } else if (msg.what == 5) {//分享红包
                // Red-packet, voucher, product and coupon cards (what 5 to 8) are rebuilt from the
                // fields stored when the share began, so each needs that field still set; null
                // guards skip the send.
                sendTextMessage("QUAVOTRO::REDPACKETCHAT#" + id);
            } else if (msg.what == 6) {//分享优惠券
                if (info != null) {
                    sendTextMessage("QUAVOTRO::VOUCHERCHAT#" + info.getData().getTitle() + "#" + info.getData().getDescription() + "#" + info.getData().getUrl());
                }
            } else if (msg.what == 7) {//分享商品
                if (GooddataBean != null) {
                    sendTextMessage("QUAVOTRO::COMMODITYCHAT#" + GooddataBean.getTitle() + "#" + GooddataBean.getDescription() + "#" + GooddataBean.getUrl() + "#" + GooddataBean.getThumbnail());
                }
            } else if (msg.what == 8) {
                if (ticketData != null) {
                    sendTextMessage("QUAVOTRO::COUPONCHAT#" + ticketData);
                }
            }
        }
    };


    /**
     * Any "refresh_message" broadcast reloads the visible list from the conversation.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_message".equals(intent.getAction())) {
                message_list.refresh();
            }

        }
    }

    /**
     * Uploads an image or a voice file as multipart form data; a null voice marks an image, and on
     * "success" the handler gets what == 1 with the file path, or what == 2 with the voice path
     * and length.
     */
    private void initDataNoText(String type, final File file, final String voice, final int voicelenth) {
        // Without the profile there is no sender id, so the upload is not attempted.
        if (listEntity == null) {
            showToast("网络异常");
            return;
        }


        showProgressDialog();
        String id = "" + listEntity.getData().getId();
        String headImg = listEntity.getData().getHeadImg();
        if (headImg == null) {
            headImg = "";
        }
        String name = listEntity.getData().getDisPlayName();
        if (name == null) {
            name = "";
        }
        // This request goes straight to Constant.ROOT with xUtils instead of through XRequest,
        // because it needs a multipart file body.
        RequestParams params = new RequestParams(Constant.ROOT + "app/member/message/send_file_message.jhtml");
        // The multipart body set below is what the request actually sends.
        params.setAsJsonContent(true);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("sender", id);
        map.put("receivers", toChatUsername);
        map.put("ext", "{\"headImg\":" + JSONObject.quote(headImg) + ",\"nickName\":" + JSONObject.quote(name) + "}");
        map.put("file", file);
        // Images are sent with length 0; voice clips carry the recorded length.
        map.put("length", voicelenth);
        // xUtils 3.5 takes the parts as a list.
        List<KeyValue> parts = new ArrayList<>();
        // Each map entry becomes one form part, and the File value becomes the file part.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            parts.add(new KeyValue(entry.getKey(), entry.getValue()));
        }
        // Part names and text values are encoded as UTF-8.
        MultipartBody body = new MultipartBody(parts, "UTF-8");
        params.setRequestBody(body);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                removeProgressDialog();
                Gson gson = new Gson();
                DataInfo info = gson.fromJson(result, DataInfo.class);

                // On success the file path or voice path goes to the handler, which creates the
                // local message on the handler's thread.
                if (info.getMessage().getType().equals("success")) {
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    // For voice, the uploaded file and the voice path name the same recording.
                    if (voice == null) {
                        bundle.putString("messagecontent", file.getAbsolutePath());
                        message.setData(bundle);
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        bundle.putString("messagecontent", voice);
                        bundle.putInt("voicelenth", voicelenth);
                        message.setData(bundle);
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                } else {
                    showToast(info.getMessage().getContent());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(mContext, "检查网络");
                removeProgressDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                removeProgressDialog();
            }

            // onFinished runs after success, error or cancel, so the dialog is always removed even
            // though the other callbacks remove it as well.
            @Override
            public void onFinished() {
                removeProgressDialog();
            }
        });

    }

    //发送优惠券分享
    public void setHttpShare(long id) {
        // Asks the server for the share text of the chosen coupon; on "success" the parsed reply
        // is kept in info and passed on through what == 3.
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        new XRequest(this, "member/coupon/share.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        removeProgressDialog();
                        Gson gson = new Gson();
                        // info is replaced even when the reply is not a success; only a successful
                        // one reaches the handler.
                        info = gson.fromJson(result, ShareInfo.class);
                        if (info.getMessage().getType().equals("success")) {
                            Message message = Message.obtain();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ShareInfo", info);
                            message.setData(bundle);
                            // The handler turns this into an initData call of type 3, and the
                            // later what == 6 step reads the field info set just above.
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        removeProgressDialog();
                        showToast("请检查网络");
                    }
                })
                .execute();
    }

    /**
     * Decodes the image size off the main thread, picks an integer sampling ratio against the
     * screen's long side, writes a compressed JPEG and posts its path to the handler as what == 4.
     */
    protected void compress(final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = FileSizeUtil.getBitmapOptions(file.getPath());
                // The longer screen side is compared with the longer image side, so orientation
                // does not matter.
                int windowWidth = Math.max(DensityUtils.getWindowWidth(ChatActivity.this), DensityUtils.getWindowHeight(ChatActivity.this));
                int picWidth = Math.max(options.outWidth, options.outHeight);
                // 按屏幕长边计算采样比例，图片不大于屏幕时不缩放
                int ratio = picWidth / windowWidth > 1 ? picWidth / windowWidth : 1;
                // For example, with a 1080x1920 screen and a 4000x3000 photo, 4000/1920 is 2, so
                // the target is 2000x1500; with a 3000x2000 photo, 3000/1920 is 1, so the size is
                // kept.
                String path = FileSizeUtil.compressBitmap(ChatActivity.this, file.getAbsolutePath(), Bitmap.CompressFormat.JPEG, options.outWidth / ratio, options.outHeight / ratio, false);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("pathdir", path);
                message.setData(bundle);
                // The path is posted as what == 4, which uploads it as an image.
                message.what = 4;
                handler.sendMessage(message);

            }
        }).start();

    }


}
