/*
 * Lets the user forward a voucher to one or more members through chat; the voucher arrives as
 * title, description and url intent extras. onCreate starts an HTTP request that loads the user's
 * own profile into listEntity and turns the extras into shareText. It then builds a list with a
 * header row and a letter side bar, and fills it from the local member store sorted by pinyin
 * letter. Tapping a row, or checking rows in select mode and confirming, appends the text to each
 * local conversation and posts it to the server in toChat. The listeners share members, mList and
 * adapter, so getSQL runs only after initListHeaderView has created the adapter.
 */
package com.quavotro.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.db.Member;
import com.quavotro.assistant.db.manager.MemberDaoOpe;
import com.quavotro.assistant.dialog.TFDialog;
import com.quavotro.assistant.interfaces.OnCityClickListener;
import com.quavotro.assistant.model.info.DataInfo;
import com.quavotro.assistant.model.monitor.MineEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.CharacterParser;
import com.quavotro.assistant.util.PinyinComparator;
import com.quavotro.assistant.view.CircleImageView;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;
import com.quavotro.assistant.weight.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 转发优惠券给会员
 */

public class ShareYHQToVipActivity extends BaseActivity {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate, so initView must come after
     * it.
     */
    @BindView(R.id.tv_finish)
    LinearLayout tvFinish;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.im_notview)
    ImageView imNotview;
    /**
     * These views are looked up by id in initView rather than bound.
     */
    private ListView listView;
    private TextView dialog;
    /**
     * Reassigned for every message sent, so it holds only the last recipient's conversation.
     */
    protected EMConversation conversation;
    private SideBar sideBar;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    /**
     * Passed to EaseCommonUtils.getConversationType to open one-to-one conversations.
     */
    public static final int CHATTYPE_SINGLE = 1;
    /**
     * Rebuilt on each confirm from up to three chosen nicknames.
     */
    private StringBuilder text;
    /**
     * Caches the views of one layout_vip_item row; getHolder gets it through findViewHolder.
     */
    public static class Holder {
        CheckBox check_recommend;
        CircleImageView head_img;
        TextView nickname;
        TextView catalog;
        LinearLayout layout;
        View line1, line2;
    }

    /**
     * Shows members with a letter heading on the first row of each letter group. flag switches
     * between tap-to-share (false) and check-box selection (true).
     */
    public class MemberAdapter extends BaseListAdapter<Member> {
        /**
         * Points at the check box of the row bound most recently.
         */
        public CheckBox cbx;
        private OnCityClickListener cityClickListener;
        public boolean flag = false;

        public void setItemClick(OnCityClickListener on) {
            cityClickListener = on;
        }

        public MemberAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindView(int i, View v, final Member mBean) {
            final Holder holder = getHolder(i, v, mBean);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check box is GONE only when flag is false, so a row tap opens the share
                    // dialog only outside select mode.
                    if (holder.check_recommend.getVisibility() == View.GONE) {
                        // 会员转发优惠券
                        createDialog(mBean);
                    }
                }
            });
        }

        /**
         * Asks the user to confirm sending to one member. Share appends the message to the local
         * conversation, then sends it through toChat. While listEntity is still null because the
         * profile has not arrived, Share does nothing and the dialog stays open.
         */
        private void createDialog(final Member mBean) {
            final TFDialog instancce = TFDialog.getInstance();
            instancce.setTitle("发送给:").setMessage(title).setTitleTwo(mBean.getNickName()).setHead
                    (mBean.getHeadImg())
                    .setNegativeButton("取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    instancce.dismiss();
                                }
                            })
                    .setPositiveButton("分享",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    List<String> toReceiver = new ArrayList<String>();

                                    if (listEntity != null) {
                                        String mineName = listEntity.getData().getDisPlayName();
                                        // A missing own head image is sent as an empty string on
                                        // this path.
                                        String headIcon = listEntity.getData().getHeadImg()==null?"":listEntity.getData().getHeadImg();
                                        // The member id, as text, is the chat user name.
                                        String toChatUsername = "" + mBean.getMemberId();
                                        toReceiver.add(toChatUsername);
                                        // The final true makes the chat SDK create the
                                        // conversation if none exists yet.
                                        conversation =
                                                EMClient.getInstance().chatManager().getConversation
                                                        (toChatUsername, EaseCommonUtils
                                                                .getConversationType
                                                                (CHATTYPE_SINGLE), true);
                                        EMMessage message = EMMessage.createTxtSendMessage
                                                (shareText,
                                                        toChatUsername);
                                        // 扩展信息设置
                                        message.setAttribute("nickName", mineName);
                                        message.setAttribute("headImg", headIcon);
                                        message.setAttribute("nickNameReceive", mBean.getNickName());
                                        message.setAttribute("headIconReceive", mBean.getHeadImg());
                                        // Adds the message to the local conversation so it appears
                                        // in the history; the server request happens in toChat.
                                        conversation.appendMessage(message);

                                        if (instancce != null) {
                                            instancce.dismiss();
                                        }
                                        toChat(shareText, toReceiver);
                                    }
                                }
                            }).show(getSupportFragmentManager(), "");
        }

        @NonNull
        private Holder getHolder(int i, View v, final Member mBean) {
            Holder holder = findViewHolder(v, R.layout.layout_vip_item, Holder.class);
            // section is the character code of the row's sort letter. The row is the first of its
            // group when getPositionForSection returns this same index. For example, with sorted
            // letters A, A, B, row 2 has section 'B' (66), which is first found at 2, so row 2
            // shows the heading "B" and its lines.
            int section = getSectionForPosition(i);
            if (i == getPositionForSection(section)) {
                holder.catalog.setVisibility(View.VISIBLE);
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                holder.catalog.setText(mBean.getSortLetters());
            } else {
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.catalog.setVisibility(View.GONE);
            }
            // Select mode shows the check box and makes the row layout unclickable.
            if (flag) {
                holder.check_recommend.setVisibility(View.VISIBLE);
                holder.layout.setClickable(false);
            } else {
                holder.layout.setClickable(true);
                holder.check_recommend.setVisibility(View.GONE);
            }
            cbx = holder.check_recommend;
            // Set from the model on every bind, so a reused row view does not keep another
            // member's state.
            cbx.setSelected(mBean.ischecked());
            cbx.setChecked(mBean.ischecked());
            // Toggles only the model; the confirm handler reads ischecked from members.
            cbx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBean.ischecked()) {
                        mBean.setIschecked(false);
                    } else {
                        mBean.setIschecked(true);
                    }
                }
            });
            // The "" prefix turns a null head image into the text "null". If loading fails,
            // ic_photo is shown.
            Glide.with(context).load("" + mBean.getHeadImg()).thumbnail(0.5f).error(R.drawable
                    .ic_photo).into(holder.head_img);
            holder.nickname.setText(mBean.getNickName());
            return holder;
        }
    }

    /**
     * The sorted list the adapter shows and the section lookups read. After filledData it is the
     * same list object as mList.
     */
    private List<Member> members;
    private Member member;
    private MemberAdapter adapter;
    /**
     * clickAll flips this and applies it to every member.
     */
    private boolean selected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView. The profile request runs asynchronously
        // while the screen is built.
        setContentView(R.layout.activity_share_goods_to_vip);
        ButterKnife.bind(this);
        setHttpGetMyInfo();
        initView();
        Constant.isReturnSeven = 1;
        sideBar.setTextView(dialog);
        initListHeaderView();
        getSQL();
    }

    private List<Member> mList;

    /**
     * Loads every stored member. If there are none, shows the empty image and hides the list and
     * the side bar.
     */
    private void getSQL() {
        mList = MemberDaoOpe.queryAll(this);
        if (mList != null && mList.size() > 0) {
            members = filledData(mList);
            // Sorting in place also reorders mList, because both fields refer to the same list.
            Collections.sort(members, pinyinComparator);
            adapter.setItems(members, false);
        } else {
            imNotview.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
        }
    }

    private String title;
    private String url;
    private MineEntity listEntity;
    private String description;
    private String shareText;

    private void initView() {
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        url = getIntent().getStringExtra("url");
        description = getIntent().getStringExtra("description");
        title = getIntent().getStringExtra("title");
        // For title "A", description "B", url "u" this gives "QUAVOTRO::VOUCHERCHAT#A#B#u#". A
        // missing extra appears as "null".
        shareText = "QUAVOTRO::" + "VOUCHERCHAT#" + title + "#" + description +
                "#" + url + "#";

        listView = (ListView) findViewById(R.id.listView);
        listView.setDividerHeight(0);
        sideBar = (SideBar) findViewById(R.id.sideBar);

        dialog = (TextView) findViewById(R.id.dialog);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Undoes the registration from initView so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every String posted on the default bus; "vipPager" is handled as a no-op.
     */
    @Subscribe
    public void event(String event) {
        switch (event) {
            case "vipPager":
                break;
        }
    }


    /**
     * Each call flips selected and applies it to all members: the first call checks everyone, the
     * next clears everyone.
     */
    public void clickAll(View v) {
        selected = !selected;
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setIschecked(selected);
        }
        // Redraws the rows so each check box reads the new model state.
        adapter.notifyDataSetChanged();
    }

    private LinearLayout ll_share;
    private CheckBox chebox;

    /**
     * initMainView adds the header before initListener sets the adapter, because before Android
     * 4.4 ListView rejects addHeaderView after setAdapter.
     */
    private void initListHeaderView() {
        initMainView();
        initListener();
    }

    private void initListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter's character code is matched against each row's first sort
                // letter. The header count is added because ListView positions include the header:
                // a first 'C' member at index 4 becomes selection 5.
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position + listView.getHeaderViewsCount());

                }
            }
        });
        adapter = new MemberAdapter(this);
        listView.setAdapter(adapter);
        // 选择按钮监听
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no members, select mode cannot start.
                if (mList == null || mList.size() == 0) {
                    showToast("你还没有会员");
                } else {
                    // ll_share lives in the list header and appears only once select mode begins.
                    ll_share.setVisibility(View.VISIBLE);
                    tvChoose.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.VISIBLE);
                    // Toggles select mode. The choose button then hides itself and the confirm
                    // button takes its place.
                    adapter.flag = !adapter.flag ? true : false;
                    adapter.notifyDataSetChanged();
                    adapter.setItemClick(new OnCityClickListener() {
                        @Override
                        public void onClick(View v, int p) {
                            chebox = (CheckBox) v.findViewById(R.id.check_recommend);
                            chebox.setVisibility(View.VISIBLE);
                            chebox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    chebox.setSelected(!chebox.isSelected());
                                }
                            });
                        }
                    });
                }
            }
        });
        // 确定按钮监听
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList == null || mList.size() == 0) {
                    showToast("你还没有会员");
                } else {
                    text = new StringBuilder();
                    final List<Member> ids = new ArrayList<>();
                    // Outside select mode nothing is collected, so confirm does nothing.
                    if (adapter.flag) {
                        for (int i = 0; i < members.size(); i++) {
                            if (members.get(i).ischecked()) {
                                ids.add(members.get(i));
                            }
                        }
                        // Builds a preview of names: four picks give "A B C....", two give "A B",
                        // one gives "A".
                        if (ids.size() > 2) {
                            text.append(ids.get(0).getNickName() + " " + ids.get(1)
                                    .getNickName() + " " + ids.get(2).getNickName() + "....");
                        } else if (ids.size() == 2) {
                            text.append(ids.get(0).getNickName() + " " + ids.get(1)
                                    .getNickName());
                        } else if (ids.size() == 1) {
                            text.append(ids.get(0).getNickName());
                        }
                        if (ids.size() == 0) {
                            showToast("请至少选择一项");
                        } else if (text != null && listEntity != null) {
                            List<String> toReceiver = new ArrayList<String>();
                            for (int i = 0; i < ids.size(); i++) {
                                if (listEntity != null) {
                                    String mineName = listEntity.getData().getDisPlayName();
                                    String headIcon = listEntity.getData().getHeadImg();
                                    // A missing own head image falls back to a fixed image address
                                    // here, while the single-member path sends an empty string.
                                    if (headIcon == null) {
                                        headIcon = "http://p4.so.qhimgs1.com/bdr/_240_/t019930079241ad279a.png";
                                    }
                                    String toChatUsername = "" + ids.get(i).getMemberId();
                                    toReceiver.add(toChatUsername);
                                    conversation =
                                            EMClient.getInstance().chatManager().getConversation
                                                    (toChatUsername, EaseCommonUtils
                                                            .getConversationType
                                                                    (CHATTYPE_SINGLE), true);
                                    EMMessage message = EMMessage.createTxtSendMessage
                                            (shareText,
                                                    toChatUsername);
                                    // 扩展信息设置
                                    message.setAttribute("nickName", mineName);
                                    message.setAttribute("nickNameReceive", ids.get(i).getNickName()
                                    );
                                    message.setAttribute("headImg", headIcon);
                                    message.setAttribute("headIconReceive", ids.get(i).getHeadImg());
                                    conversation.appendMessage(message);
                                }
                            }
                            // One server request covers every chosen receiver.
                            toChat(shareText, toReceiver);
                        }
                    }
                }
            }
        });
    }

    private void initMainView() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // Inflated with no parent, then added as a list header, so it scrolls with the rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.member_view_2, null, false);
        ll_share = (LinearLayout) headerView.findViewById(R.id.ll_share);
        listView.addHeaderView(headerView);
    }


    /**
     * Changes the given list in place and returns it. It clears every check and sets the sort
     * letter to the first pinyin letter in upper case, or "#" otherwise. For example "zhangsan"
     * gives "Z" and "123" gives "#", and so does an empty nickname.
     */
    private List<Member> filledData(List<Member> mSortList) {

        for (int i = 0; i < mSortList.size(); i++) {
            // The member field is reused as the loop variable.
            member = mSortList.get(i);
            String pinyin = characterParser.getPinYin(member.getNickName());
            String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
            member.setIschecked(false);
            if (sortString.matches("[A-Z]")) {
                member.setSortLetters(sortString.toUpperCase());
            } else {
                member.setSortLetters("#");
            }
        }
        return mSortList;
    }

    /**
     * Replaces the list with members whose name matches the query. An empty field or no match
     * leaves the current list as it is.
     */
    @OnClick(R.id.vip_search)
    public void onViewClicked() {
        String s = search.getText().toString();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入会员名称");
        } else {
            List<Member> found = MemberDaoOpe.queryForName(this, s);

            if (found != null && found.size() > 0) {
                mList = found;
                // Running filledData again clears every check on the found members.
                members = filledData(mList);
                Collections.sort(members, pinyinComparator);
                adapter.setItems(members, false);
            } else {
                showToast("没有找到此会员");
            }
        }
    }

    /**
     * Returns the character code of the row's first sort letter; for example, 'Z' gives 90.
     */
    public int getSectionForPosition(int position) {
        return members.get(position).getSortLetters().charAt(0);
    }

    /**
     * Scans for the first row whose sort letter matches and returns -1 if none does. Because
     * members is sorted, equal letters sit next to each other, so the first match starts the
     * group.
     */
    public int getPositionForSection(int section) {
        if (members.size() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                String sortStr = members.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Fetches the user's profile asynchronously. A failure is ignored and leaves listEntity null,
     * which blocks both share paths.
     */
    private void setHttpGetMyInfo() {
        new XRequest(this, "member/my/view.jhtml").setOnRequestListener(new HttpRequest
                .OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    listEntity = new Gson().fromJson(result, MineEntity.class);
                }
            }

            @Override
            public void onFail(BaseActivity activity, int statusCode) {
            }
        }).execute();
    }

    /**
     * 发送信息
     */
    private void toChat(String content, List<String> toReceiver) {
        // Posts the sender id, the receiver ids and the text in one request, with the sender's
        // head image and display name sent as a JSON string in ext. String.valueOf turns a null
        // field into "null".
        showProgressDialog();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("sender", listEntity.getData().getId() + "");
        param.put("receivers", toReceiver);
        param.put("msg", content);
        Map<String, String> ext = new LinkedHashMap<String, String>();
        ext.put("headImg", String.valueOf(listEntity.getData().getHeadImg()));
        ext.put("nickName", String.valueOf(listEntity.getData().getDisPlayName()));
        // ext is sent as nested JSON text, not as a map.
        param.put("ext", new Gson().toJson(ext));
        new XRequest(this, "member/message/send_text_message.jhtml", "POST", param).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                removeProgressDialog();
                DataInfo dataInfo = new Gson().fromJson(result, DataInfo.class);
                // A "success" message type toasts and closes the screen; any other type shows the
                // server's content text.
                if (dataInfo.getMessage().getType().equals("success")) {
                    showToast("分享成功");
                    finish();
                } else {
                    showToast(dataInfo.getMessage().getContent());
                }

            }

            @Override
            public void onFail(BaseActivity activity, int statusCode) {
                // The progress dialog is removed on both outcomes, so a failure leaves the screen
                // usable.
                removeProgressDialog();
                showToast("检查网络是否正常!");
            }
        }).execute();
    }
}
