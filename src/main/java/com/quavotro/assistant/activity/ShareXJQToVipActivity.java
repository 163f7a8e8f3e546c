/*
 * Lists the user's locally stored members, sorted by the pinyin initial of their nicknames, and
 * shares a link message built from the launching intent's title, description and url. onCreate
 * binds views, starts loading the user's own profile, builds the list header and adapter, then
 * fills the list from the local database; a search replaces the list with matching members.
 * Tapping a row opens a confirmation dialog for one member, while "choose" mode shows checkboxes
 * and "confirm" shares with every checked member. Both paths append the message to each member's
 * local chat conversation and then post it to the server through toChat, which closes the screen
 * on success. Sending depends on listEntity, which is set only when the profile request succeeds.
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

public class ShareXJQToVipActivity extends BaseActivity {

    private ListView listView;
    private SideBar sideBar;

    private TextView dialog;
    private MemberAdapter adapter;
    /**
     * After getSQL or a search this is the same list object as mList, because filledData returns
     * its argument; sorting members therefore also reorders mList.
     */
    private List<Member> members;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;

    /**
     * Filled asynchronously by setHttpGetMyInfo and null until that request succeeds; both share
     * paths send nothing while it is null.
     */
    private MineEntity listEntity;
    private String shareMessage;

    private StringBuilder text;
    private LinearLayout ll_share;//分享按钮 到会员联系人
    private CheckBox chebox;

    private String url;
    private String description;
    private String title;

    public static final int CHATTYPE_SINGLE = 1;
    protected EMConversation conversation;
    private List<Member> mList;
    /**
     * Used only as the loop variable inside filledData.
     */
    private Member member;
    /**
     * clickAll flips this and copies it onto every member, so successive calls alternate between
     * selecting all and clearing all.
     */
    private boolean selected=false;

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
     * The order matters: ButterKnife must bind before initView uses tvFinish, initView must find
     * sideBar and dialog before sideBar.setTextView, and initListHeaderView must create the
     * adapter before getSQL hands it items.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_goods_to_vip);
        ButterKnife.bind(this);
        // The profile request is asynchronous, so listEntity may still be null when the list first
        // appears.
        setHttpGetMyInfo();
        initView();
        Constant.isReturnSeven = 1;
        sideBar.setTextView(dialog);
        initListHeaderView();
        getSQL();
    }

    /**
     * Loads every stored member, gives each a sort letter, sorts them with the pinyin comparator
     * and hands them to the adapter.
     */
    private void getSQL() {
        mList = MemberDaoOpe.queryAll(this);
        if (mList != null && mList.size() > 0) {
            members = filledData(mList);
            Collections.sort(members, pinyinComparator);
            adapter.setItems(members, false);
        } else {
            // With no stored members the list and side bar are hidden and only the empty-state
            // image is shown; members then stays unset.
            imNotview.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void event(String event) {
        if (event.equals("vipPager")) {
        }
    }

    /**
     * Registers this activity with EventBus only if it is not already registered; onDestroy
     * unregisters it.
     */
    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        url = getIntent().getStringExtra("url");
        description = getIntent().getStringExtra("description");
        title = getIntent().getStringExtra("title");

        // These three views are not annotated for ButterKnife and are looked up by hand.
        listView = (ListView) findViewById(R.id.listView);
        listView.setDividerHeight(0);//隐藏listview分割线
        sideBar = (SideBar) findViewById(R.id.sideBar);
        dialog = (TextView) findViewById(R.id.dialog);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fields are joined by '#' with a trailing '#'. For example, title "A", description "B"
        // and url "C" give "QUAVOTRO::COUPONLISTCHAT#A#B#C#". A missing extra concatenates as the
        // text "null".
        shareMessage = "QUAVOTRO::" + "COUPONLISTCHAT#" + title + "#" + description + "#" + url + "#";

    }


    /**
     * Sets every member's check state to the new value of selected and redraws the list. It relies
     * on members having been filled by getSQL or a search.
     */
    public void clickAll(View view){
        selected=!selected;
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setIschecked(selected);
        }
        adapter.notifyDataSetChanged();
    }

    private void initListHeaderView() {
        initMainView();
        initListener();
    }

    private void initListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String str) {
                // Only the first character of the touched letter is used to find the first member
                // in that letter group.
                int position = getPositionForSection(str.charAt(0));
                if (position != -1) {
                    // Adds the header count because ListView positions include headers. For
                    // example, if the first "B" member is at index 3 and one header is present,
                    // the list scrolls to position 4.
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            }
        });
        // The adapter is created here, after initMainView has already added the header view to the
        // list.
        adapter = new MemberAdapter(this);
        listView.setAdapter(adapter);

        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choose mode is refused when no members were loaded or found.
                if (mList == null || mList.size() == 0) {
                    showToast("你还没有会员");
                    return;
                }
                // Shows the header's share area and swaps the choose button for the confirm
                // button.
                ll_share.setVisibility(View.VISIBLE);
                tvChoose.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);

                // Flipping flag and redrawing makes getHolder show the checkboxes on every row and
                // stop row taps from opening the single-share dialog.
                adapter.flag = !adapter.flag;
                adapter.notifyDataSetChanged();
                adapter.setItemClick(new OnCityClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        chebox = (CheckBox) v.findViewById(R.id.check_recommend);
                        chebox.setVisibility(View.VISIBLE);
                        chebox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chebox.setSelected(!chebox.isSelected());
                            }
                        });

                    }
                });
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList == null || mList.size() == 0) {
                    showToast("你还没有会员");
                    return;
                }
                // Text only collects a display summary of the chosen nicknames; it is rebuilt on
                // every confirm.
                text = new StringBuilder();
                List<Member> ids = new ArrayList<>();

                // Confirm acts only in selection mode; otherwise nothing is sent.
                if (adapter.flag == true) {
                    for (int i = 0; i < members.size(); i++) {
                        if (members.get(i).ischecked()) {
                            ids.add(members.get(i));
                        }
                    }
                    // Shows at most three names. With four members checked, for example A, B, C
                    // and D, the summary is "A B C....".
                    if (ids.size() > 2) {
                        text.append(ids.get(0).getNickName() + " " + ids.get(1).getNickName() + " " + ids.get(2).getNickName() + "....");
                    } else if (ids.size() == 2) {
                        text.append(ids.get(0).getNickName() + " " + ids.get(1).getNickName());
                    } else if (ids.size() == 1) {
                        text.append(ids.get(0).getNickName());
                    }

                    // With nothing checked the user is told to pick at least one member, and
                    // nothing is sent.
                    if (ids.size() == 0) {
                        showToast("请至少选择一项");
                        return;
                    }
                    if (text != null) {
                        List<String> toReceiver = new ArrayList<>();
                        for (int i = 0; i < ids.size(); i++) {
                            // When the profile has not loaded, no receiver is added and toChat
                            // returns at once, so nothing is shared.
                            if (listEntity != null) {
                                String nickName = listEntity.getData().getDisPlayName();
                                String headImg = listEntity.getData().getHeadImg();
                                if (headImg == null) {
                                    // When the user has no avatar, a fixed image address is stored
                                    // as headImg in each message's attributes.
                                    headImg = "http://p4.so.qhimgs1.com/bdr/_240_/t019930079241ad279a.png";
                                }
                                String openid = ids.get(i).getMemberId() + "";
                                //添加接收人
                                toReceiver.add(openid);
                                // Fetches the single-chat conversation for this member and appends
                                // the outgoing text locally, carrying sender and receiver names
                                // and avatars as message attributes.
                                conversation = EMClient.getInstance().chatManager().getConversation(openid, EaseCommonUtils.getConversationType(CHATTYPE_SINGLE), true);
                                final EMMessage message = EMMessage.createTxtSendMessage(shareMessage, openid);
                                message.setAttribute("nickName", nickName);
                                message.setAttribute("headImg", headImg);
                                message.setAttribute("nickNameReceive", ids.get(i).getNickName());
                                message.setAttribute("headIconReceive", ids.get(i).getHeadImg());
                                conversation.appendMessage(message);

                            }
                        }
                        // All selected receivers go to the server in one request.
                        toChat(shareMessage, toReceiver);
                    }

                }
            }
        });

    }

    private void initMainView() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The header layout holds ll_share, which stays hidden until choose mode is entered.
        View view = LayoutInflater.from(this).inflate(R.layout.member_view_2, null, false);
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        // The header is added before initListener sets the adapter.
        listView.addHeaderView(view);
    }

    /**
     * Changes the given members in place and returns the same list. Each member's check state is
     * cleared, and its sort letter becomes the upper-cased first pinyin character, or "#" when
     * that character is not A to Z.
     */
    private List<Member> filledData(List<Member> mSortList) {
        for (int i = 0; i < mSortList.size(); i++) {
            member = mSortList.get(i);
            //汉字转换成拼音
            String pinyin = characterParser.getPinYin(member.getNickName());
            // An empty pinyin gives "#". For example, "zhang" gives "Z", and "3abc" gives "3",
            // which the regex check below turns into "#".
            String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
            member.setIschecked(false);

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                member.setSortLetters(sortString.toUpperCase());
            } else {
                member.setSortLetters("#");
            }
        }
        return mSortList;
    }

    @OnClick(R.id.vip_search)
    public void onViewClicked() {
        // Runs on a debounced click on vip_search. An empty query only shows a prompt.
        String mSearch = search.getText().toString();
        if (TextUtils.isEmpty(mSearch)) {
            showToast("请输入会员名称");
        } else {
            List<Member> found = MemberDaoOpe.queryForName(this, mSearch);
            if (found != null && found.size() > 0) {
                // A successful search replaces mList and members, so choose, confirm and
                // select-all then act only on the matches.
                mList = found;
                members = filledData(mList);
                Collections.sort(members, pinyinComparator);
                adapter.setItems(members, false);
            } else {
                showToast("没有找到此会员");
            }
        }
    }

    /**
     * Returns the character code of the member's first sort letter; for a member sorted under "B"
     * this is 66.
     */
    public int getSectionForPosition(int position) {
        return members.get(position).getSortLetters().charAt(0);
    }

    /**
     * Returns the index of the first member whose sort letter equals the given character code, or
     * -1 when none does or when the list is empty.
     */
    public int getPositionForSection(int section) {
        if (members.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            String sortStr = members.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * View references for one member row, filled through findViewHolder in getHolder.
     */
    public static class Holder {
        CircleImageView head_img;
        TextView nickname;
        CheckBox check_recommend;
        LinearLayout layout;

        //首字母
        TextView catalog;
        View line1, line2;
    }

    /**
     * Adapter for the member rows. In normal mode a row tap opens a share dialog for that member;
     * in selection mode each row shows a checkbox bound to the member's check state.
     */
    public class MemberAdapter extends BaseListAdapter<Member> {

        private OnCityClickListener cityClickListener;
        public CheckBox cbx;

        public MemberAdapter(Context context) {
            super(context);
        }

        /**
         * True while selection mode is on; it is toggled by the choose button.
         */
        public boolean flag = false;


        public void setItemClick(OnCityClickListener cityClickListener) {
            this.cityClickListener = cityClickListener;
        }

        @Override
        public void bindView(int position, final View view, final Member membersBean) {

            // Tapping a row opens the dialog only while its checkbox is hidden, that is, outside
            // selection mode.
            final Holder viewHolder = getHolder(position, view, membersBean);
            //选择人
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.check_recommend.getVisibility() == View.GONE) {
                        createDialog(membersBean);
                    }
                }
            });

        }

        /**
         * Builds a dialog showing the share title and the member's name and avatar. The share
         * button sends to that one member, and cancel only closes the dialog.
         */
        private void createDialog(final Member membersBean) {
            final TFDialog tfDialog = TFDialog.getInstance();
            tfDialog.setTitle("发送给:").setMessage(title).setTitleTwo(membersBean.getNickName()).setHead(membersBean.getHeadImg())
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tfDialog.dismiss();
                        }
                    })
                    .setPositiveButton("分享", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> toReceiver = new ArrayList<>();
                            // Without the loaded profile, pressing share does nothing and the
                            // dialog stays open.
                            if (listEntity != null) {
                                String nickName = listEntity.getData().getDisPlayName();
                                String headImg = listEntity.getData().getHeadImg();
                                if (headImg == null) {
                                    // Unlike the multi-share path, a missing own avatar is sent as
                                    // an empty string.
                                    headImg = "";
                                }
                                String openid = membersBean.getMemberId() + "";
                                //添加接收人
                                toReceiver.add(openid);
                                conversation = EMClient.getInstance().chatManager().getConversation(openid, EaseCommonUtils.getConversationType(CHATTYPE_SINGLE), true);
                                final EMMessage message = EMMessage.createTxtSendMessage(shareMessage, openid);
                                message.setAttribute("nickName", nickName);
                                message.setAttribute("headImg", headImg);
                                message.setAttribute("nickNameReceive", membersBean.getNickName());
                                message.setAttribute("headIconReceive", membersBean.getHeadImg());
                                conversation.appendMessage(message);
                                if (tfDialog != null) {
                                    tfDialog.dismiss();
                                }
                                // The dialog is dismissed before the server request; the activity
                                // finishes if that request succeeds.
                                toChat(shareMessage, toReceiver);
                            }

                        }
                    }).show(getSupportFragmentManager(), "");
        }

        @NonNull
        private Holder getHolder(int position, View view, Member membersBean) {
            // Row views are recycled, so every field below is reset on each bind, not only on
            // first creation.
            Holder viewHolder = findViewHolder(view, R.layout.layout_vip_item, Holder.class);
            int section = getSectionForPosition(position);
            // The letter heading and its divider lines show only on the first row of each letter
            // group. For rows sorted A, A, B, row 2 is the first "B" and shows "B", while row 1 is
            // not the first "A" and hides its heading.
            if (position == getPositionForSection(section)) {
                viewHolder.catalog.setVisibility(View.VISIBLE);
                viewHolder.line1.setVisibility(View.VISIBLE);
                viewHolder.line2.setVisibility(View.VISIBLE);
                viewHolder.catalog.setText(membersBean.getSortLetters());

            } else {
                viewHolder.line1.setVisibility(View.GONE);
                viewHolder.line2.setVisibility(View.GONE);
                viewHolder.catalog.setVisibility(View.GONE);
            }
            // In selection mode the row is made non-clickable and the checkbox shown; otherwise
            // the reverse.
            if (flag == true) {
                viewHolder.check_recommend.setVisibility(View.VISIBLE);
                viewHolder.layout.setClickable(false);
            } else if (flag == false) {
                viewHolder.layout.setClickable(true);
                viewHolder.check_recommend.setVisibility(View.GONE);
            }
            cbx = viewHolder.check_recommend;
            // The checkbox is restored from the member model each time, because a recycled view
            // may still show another member's state.
            cbx.setSelected(membersBean.ischecked());
            cbx.setChecked(membersBean.ischecked());
            // Each click flips the model flag, which confirm and later binds read.
            cbx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (membersBean.ischecked()) {
                        membersBean.setIschecked(false);
                    } else {
                        membersBean.setIschecked(true);
                    }

                }
            });
            // Concatenating with "" means a null avatar is passed to Glide as the text "null"; if
            // loading fails, ic_photo is shown instead.
            Glide.with(context).load("" + membersBean.getHeadImg()).thumbnail(0.5f)
                    .error(R.drawable.ic_photo).into(viewHolder.head_img);
            viewHolder.nickname.setText(membersBean.getNickName());
            return viewHolder;
        }
    }

    /**
     * Fetches the user's own profile. On success the JSON is parsed into listEntity; a failure
     * only shows a network toast, and sharing stays disabled.
     */
    private void setHttpGetMyInfo() {
        new XRequest(this, "member/my/view.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    listEntity = new Gson().fromJson(result, MineEntity.class);

                }
            }

            @Override
            public void onFail(BaseActivity activity, int errorCode) {
                showToast("检查网络是否正常!");
            }
        }).execute();
    }

    /**
     * Posts one text message for the given receiver ids, with the sender's id, the message body
     * and an ext JSON holding the sender's avatar and display name.
     */
    private void toChat(final String msg, final List<String> vipID) {
        // own info not loaded yet, nothing can be sent
        if (listEntity == null) {
            return;
        }
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("sender", "" + listEntity.getData().getId());
        map.put("receivers", vipID);
        map.put("msg", msg);
        // The ext JSON is serialised by Gson, so values are escaped as JSON strings.
        Map<String, String> ext = new LinkedHashMap<>();
        // String.valueOf turns a null avatar or name into the text "null" in the ext JSON.
        ext.put("headImg", String.valueOf(listEntity.getData().getHeadImg()));
        ext.put("nickName", String.valueOf(listEntity.getData().getDisPlayName()));
        map.put("ext", new Gson().toJson(ext));

        // The progress dialog shown above is removed in both callbacks.
        new XRequest(this, "member/message/send_text_message.jhtml", "POST", map).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                removeProgressDialog();
                DataInfo dataInfo = new Gson().fromJson(result, DataInfo.class);
                // On a "success" type the activity closes; any other type shows the server's
                // message content and keeps the screen open.
                if (dataInfo.getMessage().getType().equals("success")) {
                    showToast("分享成功");
                    finish();
                } else {
                    showToast(dataInfo.getMessage().getContent());
                }
            }

            @Override
            public void onFail(BaseActivity activity, int errorCode) {
                removeProgressDialog();
                showToast("检查网络是否正常!");
            }
        }).execute();
    }

}
