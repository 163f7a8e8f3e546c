/*
 * Shares one item, passed in the intent as "goods", with members read from the local member table.
 * Members get a pinyin sort letter, are sorted by it and are shown with an alphabet side bar.
 * Tapping a row opens a dialog to share with that one member. After tvChoose switches on checkbox
 * mode, tvConfirm shares with every checked member instead. Both paths append a message to each
 * local chat conversation and then post the same content and receivers to the server through
 * toChat, which closes the activity on success.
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
import com.google.gson.JsonObject;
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
import com.quavotro.assistant.model.ShareEntity;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareTextVipActivity extends BaseActivity {

    /**
     * Passed to EaseCommonUtils.getConversationType, so both share paths open single-user
     * conversations.
     */
    public static final int CHATTYPE_SINGLE = 1;
    @BindView(R.id.tv_finish)
    LinearLayout tvFinish;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private ShareEntity good;
    /**
     * Flipped by clickAll, which then writes the new value to every member, so repeated calls
     * alternate between all checked and all unchecked.
     */
    private boolean selected = false;
    private ListView listView;
    private SideBar sideBar;
    private MemberAdapter adapter;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    /**
     * After filledData this is the same list object as mList, because filledData changes its
     * argument in place and returns it; sorting members also reorders mList.
     */
    private List<Member> members;
    private Member member;
    private TextView dialog;
    @BindView(R.id.search)
    EditText search;

    private List<Member> mList;
    protected EMConversation conversation;
    private CheckBox chebox;
    private LinearLayout ll_share;
    /**
     * Stays null until the profile request succeeds. Both share paths and toChat read the sender's
     * id, name and head image from it, so sharing does nothing until it arrives.
     */
    private MineEntity listEntity;

    @BindView(R.id.im_notview)
    ImageView imNotview;
    private StringBuilder text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_goods_to_vip);
        ButterKnife.bind(this);
        // The request is asynchronous, so the list can appear and be used before listEntity is
        // filled.
        setHttpGetMyInfo();
        initView();
        Constant.isReturnSeven = 1;
        // sideBar and dialog are looked up in initView, so this line must come after it.
        sideBar.setTextView(dialog);
        // This creates the adapter that getSQL fills, so it must run before getSQL.
        initListHeaderView();
        getSQL();
    }

    private void getSQL() {
        mList = MemberDaoOpe.queryAll(this);
        // With no stored members, the empty-state image replaces both the list and the side bar.
        if (mList != null && mList.size() > 0) {
            members = filledData(mList);
            Collections.sort(members, pinyinComparator);
            adapter.setItems(members, false);
        } else {
            imNotview.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // The check prevents a second register call for the same subscriber, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Supplies the title, description, url and thumbnail that both share paths put into the
        // message content.
        good = (ShareEntity) getIntent().getSerializableExtra("goods");
        listView = (ListView) findViewById(R.id.listView);
        listView.setDividerHeight(0);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        dialog = (TextView) findViewById(R.id.dialog);


        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void event(String msg) {
        if (msg.equals("vipPager")) {//选中该页
        }
    }


    public void clickAll(View view) {
        selected = !selected;
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setIschecked(selected);
        }
        adapter.notifyDataSetChanged();

    }


    /** 模仿微信触摸屏幕显示拼音的效果 listview list adapter view加载 */

    private void initListHeaderView() {
        initMainView();
        initListener();
    }

    private void initListener() {
        /** 触碰触摸屏幕显示拼音 */
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // The header view added in initMainView occupies position 0. If the first "C"
                    // member is at index 4, the list selects row 4 + 1 = 5.
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            }
        });

        adapter = new MemberAdapter(this);
        listView.setAdapter(adapter);

        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkbox mode is entered only when members exist. It reveals the ll_share
                // header, swaps tvChoose for tvConfirm and flips adapter.flag so getHolder shows a
                // checkbox on every row.
                if (mList == null || mList.size() == 0) {
                    showToast("你还没有会员");
                } else {
                    ll_share.setVisibility(View.VISIBLE);
                    tvChoose.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.VISIBLE);
                    adapter.flag = !adapter.flag;
                    adapter.notifyDataSetChanged();
                    adapter.setItemClick(new OnCityClickListener() {
                        @Override
                        public void onClick(View v, int p) {
                            chebox = (CheckBox) v.findViewById(R.id.check_recommend);
                            chebox.setVisibility(View.VISIBLE);
                            chebox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//选中
                                    chebox.setSelected(!chebox.isSelected());
                                }
                            });
                        }
                    });
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList == null || mList.size() == 0) {
                    showToast("你还没有会员");
                } else {
                    text = new StringBuilder();
                    List<Member> ids = new ArrayList<>();
                    // Members are collected only while adapter.flag is on; with it off, tapping
                    // confirm does nothing.
                    if (adapter.flag) {
                        for (int i = 0; i < members.size(); i++) {
                            if (members.get(i).ischecked()) {
                                ids.add(members.get(i));
                            }
                        }
                        // At most three names go into the dialog label. With five checked members
                        // A to E the text is "A B C....", with two it is "A B", and with one it is
                        // just "A".
                        if (ids.size() > 2) { //最多只显示三个人
                            text.append(ids.get(0).getNickName() + " " + ids.get(1).getNickName() + " " + ids.get(2).getNickName() + "....");
                        } else if (ids.size() == 2) {
                            text.append(ids.get(0).getNickName() + " " + ids.get(1).getNickName());
                        } else if (ids.size() == 1) {
                            text.append(ids.get(0).getNickName());
                        }

                        // With nothing checked only a toast is shown and no dialog opens.
                        if (ids.size() == 0) {
                            showToast("请至少选择一项");
                        } else {
                            if (text != null) {
                                TFDialog instancce = TFDialog.getInstance();
                                // The dialog's head image is the first selected member's.
                                instancce.setTitle("发送给:").setMessage(good.getTitle()).
                                        setTitleTwo(text.toString()).
                                        setHead(ids.size() != 0 ? ids.get(0).getHeadImg() : "").
                                        setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                instancce.dismiss();
                                            }
                                        }).setPositiveButton("分享", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<String> list = new ArrayList<>();
                                        // The content is a fixed prefix followed by title,
                                        // description, url and thumbnail joined by '#'. Title
                                        // "Tea", description "Green", url u and thumbnail t give
                                        // the prefix followed by "Tea#Green#u#t".
                                        String content = "QUAVOTRO::COMMODITYCHAT#" + good.getTitle() + "#" + good.getDescription()
                                                + "#" + good.getUrl() + "#" + good.getThumbnail();
                                        for (int i = 0; i < ids.size(); i++) {
                                            // While listEntity is null no messages are stored and
                                            // no receivers are added; toChat then returns at once,
                                            // so the dialog only closes.
                                            if (listEntity != null) {
                                                String name = listEntity.getData().getDisPlayName();
                                                String headIcon = listEntity.getData().getHeadImg();
                                                headIcon = headIcon == null ? "" : headIcon;
                                                String toChatUsername = "" + ids.get(i).getMemberId();
                                                list.add(toChatUsername);//设置聊天人id
                                                // Passing true makes the chat manager create the
                                                // conversation when it does not exist yet, so
                                                // appendMessage always has a target.
                                                conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(CHATTYPE_SINGLE), true);
                                                EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
                                                message.setAttribute("nickName", name);
                                                message.setAttribute("headImg", headIcon);
                                                message.setAttribute("nickNameReceive", ids.get(i).getNickName());
                                                message.setAttribute("headIconReceive", ids.get(i).getHeadImg());
                                                // appendMessage stores the message in the local
                                                // conversation; the request that goes out over the
                                                // network here is the one made by toChat.
                                                conversation.appendMessage(message);
                                            }
                                        }

                                        if (instancce != null) {
                                            instancce.dismiss();
                                        }
                                        toChat(content, list);
                                    }
                                }).show(getSupportFragmentManager(), "");
                            }
                        }
                    }
                }
            }
        });
    }

    private void initMainView() {

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // The header is added here, before initListener sets the adapter, because older ListView
        // versions accept header views only before setAdapter.
        View view = LayoutInflater.from(this).inflate(R.layout.member_view_2, null, false);
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        listView.addHeaderView(view);
    }


    /**
     * 为ListView填充数据
     */
    private List<Member> filledData(List<Member> mSortList) {
        // Works in place on the given list. It derives each sort letter from the first character
        // of the nickname's pinyin and resets ischecked, so every refill also clears earlier
        // selections.
        for (int i = 0; i < mSortList.size(); i++) {
            member = mSortList.get(i);
            //汉字转换成拼音
            String pinyin = characterParser.getPinYin(member.getNickName());
            // An empty pinyin becomes "#". Otherwise the first character is uppercased so that a
            // lowercase pinyin letter passes the [A-Z] test below; "zhang" gives "Z".
            String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
            member.setIschecked(false);
            // Anything other than a single A to Z letter, such as a leading digit, is grouped
            // under "#".
            if (sortString.matches("[A-Z]")) {
                member.setSortLetters(sortString.toUpperCase());
            } else {
                member.setSortLetters("#");
            }
        }
        return mSortList;

    }

    /**
     * 搜索会员*
     */
    @OnClick(R.id.vip_search)
    public void onViewClicked() {
        String name = search.getText().toString();
        // An empty search box only shows a toast; the database is not queried.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入会员名称");
        } else {
            // mList is replaced only when the search finds members, so it always matches the list.
            List<Member> found = MemberDaoOpe.queryForName(this, name);
            if (found != null && found.size() > 0) {//查询到有数据显示列表
                mList = found;
                // filledData also unchecks every found member, so a search clears any selection
                // made before it.
                members = filledData(mList);
                Collections.sort(members, pinyinComparator);
                adapter.setItems(members, false);
            } else {
                showToast("没有找到此会员");
            }
        }
    }


    /**
     * Returns the character code of the row's first sort letter; for "Z" this is 90.
     * getPositionForSection compares against this same code.
     */
    public int getSectionForPosition(int position) {
        return members.get(position).getSortLetters().charAt(0);
    }

    /**
     * A linear scan returns the first index whose sort letter matches. Because members is sorted
     * by letter, that index is where the letter's group starts; -1 means no member has that
     * letter.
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
     * A per-row view cache; the adapter fills one through findViewHolder with layout_vip_item.
     */
    public static class Holder {
        LinearLayout layout;
        TextView catalog; // 首字母
        View line1, line2; //上下paddingTop
        CircleImageView head_img;
        TextView nickname;
        CheckBox check_recommend;
    }

    public class MemberAdapter extends BaseListAdapter<Member> {
        private OnCityClickListener cityClickListener;
        /**
         * When true, every row shows its checkbox and single-row sharing is disabled; tvChoose
         * flips it.
         */
        public boolean flag = false;
        public CheckBox cbx;

        public MemberAdapter(Context context) {
            super(context);
        }

        public void setItemClick(OnCityClickListener listener) {
            cityClickListener = listener;
        }

        @Override
        public void bindView(int i, View view, Member membersBean) {
            Holder holder = getHolder(i, view, membersBean);

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击分享
                    // A row tap shares with that member only when its checkbox is hidden, that is,
                    // outside checkbox mode.
                    if (holder.check_recommend.getVisibility() == View.GONE) {
                        createDialog(membersBean);
                    }
                }
            });
        }

        private void createDialog(Member membersBean) {

            TFDialog instancce = TFDialog.getInstance();
            instancce.setTitle("发送给:").setMessage(good.getTitle()).setTitleTwo(membersBean.getNickName())
                    .setHead(membersBean.getHeadImg()).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instancce.dismiss();
                }
            }).setPositiveButton("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = new ArrayList<>();
                    // Without the profile, pressing Share returns early and leaves the dialog
                    // open.
                    if (listEntity == null) {
                        return;
                    }
                    String name = listEntity.getData().getDisPlayName();
                    String headIcon = listEntity.getData().getHeadImg();
                    headIcon = headIcon == null ? "" : headIcon;
                    String toChatUsername = "" + membersBean.getMemberId();
                    list.add(toChatUsername);//设置聊天人id
                    // Same sequence as the multi-select path: open or create the single chat,
                    // append the message locally, then send through toChat.
                    conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(CHATTYPE_SINGLE), true);
                    String content = "QUAVOTRO::COMMODITYCHAT#" + good.getTitle() + "#" + good.getDescription()
                            + "#" + good.getUrl() + "#" + good.getThumbnail();
                    EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
                    message.setAttribute("nickName", name);
                    message.setAttribute("nickNameReceive", membersBean.getNickName());
                    message.setAttribute("headImg", headIcon);
                    message.setAttribute("headIconReceive", membersBean.getHeadImg());
                    conversation.appendMessage(message);
                    if (instancce != null) {
                        instancce.dismiss();
                    }
                    toChat(content, list);
                }
            }).show(getSupportFragmentManager(), "");
        }

        @NonNull
        private Holder getHolder(int i, View view, Member membersBean) {
            Holder holder = findViewHolder(view, R.layout.layout_vip_item, Holder.class);
            // The letter header shows only on the first row of each group. If rows 0 to 2 are "A"
            // and row 3 is "B", row 3 finds its group start at 3 and shows "B", while row 1 finds
            // 0 and hides the header.
            int section = getSectionForPosition(i);
            if (i == getPositionForSection(section)) {
                holder.catalog.setVisibility(View.VISIBLE);
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                holder.catalog.setText(membersBean.getSortLetters());
            } else {
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.catalog.setVisibility(View.GONE);
            }
            // Rows can be reused for any position, so visibility and clickability are set on both
            // branches.
            if (flag) {
                holder.check_recommend.setVisibility(View.VISIBLE);
                holder.layout.setClickable(false);
            } else {
                holder.layout.setClickable(true);
                holder.check_recommend.setVisibility(View.GONE);
            }

            // cbx is reassigned on every bind, so it always holds the checkbox of the most
            // recently bound row.
            cbx = holder.check_recommend;
            cbx.setSelected(membersBean.ischecked());
            // Restoring the checkbox from the model keeps a reused row from showing another
            // member's state.
            cbx.setChecked(membersBean.ischecked());
            // A checkbox tap flips the member's ischecked flag, which the confirm handler reads
            // later.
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
            // Appending "" turns a null head image into the text "null", so Glide always gets a
            // non-null string; a load failure shows ic_photo.
            Glide.with(context).load(membersBean.getHeadImg() + "").thumbnail(0.5f)
                    .error(R.drawable.ic_photo).into(holder.head_img);
            holder.nickname.setText(membersBean.getNickName());
            return holder;
        }
    }

    private void setHttpGetMyInfo() {
        new XRequest(ShareTextVipActivity.this, "member/my/view.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity act, String result) {
                // The profile is parsed only when a result arrived; on failure listEntity stays
                // null and sharing remains blocked.
                if (result != null) {
                    listEntity = new Gson().fromJson(result, MineEntity.class);
                }
            }

            @Override
            public void onFail(BaseActivity act, int errCode) {
                showToast("检查网络是否正常!");
            }
        }).execute();

    }


    /**
     * Posts one request for all receivers. The body holds the sender id, the receiver ids, the
     * message text and an ext JSON string with the sender's head image and display name.
     */
    private void toChat(String content, List<String> toReceiver) {
        if (listEntity == null) {
            return;
        }
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("sender", "" + listEntity.getData().getId());//发送人id
        map.put("receivers", toReceiver);//多个接受人
        map.put("msg", content);
        // 扩展字段
        JsonObject ext = new JsonObject();
        // String.valueOf writes a null head image or name as the text "null" instead of failing.
        ext.addProperty("headImg", String.valueOf(listEntity.getData().getHeadImg()));
        ext.addProperty("nickName", String.valueOf(listEntity.getData().getDisPlayName()));
        map.put("ext", ext.toString());
        XRequest request = new XRequest(this, "member/message/send_text_message.jhtml", "POST", map);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity act, String result) {
                // The progress dialog is removed on both success and failure.
                removeProgressDialog();
                DataInfo dataInfo = new Gson().fromJson(result, DataInfo.class);
                // Only a message type of "success" closes the activity; any other type shows the
                // server's message content and keeps the screen open for another try.
                if (dataInfo.getMessage().getType().equals("success")) {
                    showToast("分享成功");
                    finish();
                } else {
                    showToast(dataInfo.getMessage().getContent());
                }

            }

            @Override
            public void onFail(BaseActivity act, int errCode) {
                removeProgressDialog();
                showToast("检查网络是否正常!");
            }
        }).execute();
    }
}
