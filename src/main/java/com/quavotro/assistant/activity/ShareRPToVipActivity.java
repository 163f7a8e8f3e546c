/*
 * Lists the stored members sorted by pinyin initial and shares a red-packet link with them as chat
 * messages. onCreate starts a profile request that fills listEntity, then loads members from the
 * local database, tags each with a sort letter in filledData and sorts them. The side bar and the
 * section headers rely on that sorted order in members. Tapping a row opens a dialog to share with
 * one member, while tvChoose switches the adapter into checkbox mode and tvConfirm sends to every
 * checked member. Both paths add the message to the local conversation and then post it through
 * toChat, which closes the screen on success.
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

/**
 * 分享红包给会员
 */
public class ShareRPToVipActivity extends BaseActivity  {
    /**
     * Passed to EaseCommonUtils.getConversationType, so every share opens a one-to-one
     * conversation.
     */
    public static final int CHATTYPE_SINGLE = 1;
    /**
     * The sorted list the adapter shows; getSectionForPosition and getPositionForSection index
     * into it. filledData returns its argument, so after a load or search this is the same list
     * object as mList.
     */
    private List<Member> members;
    private Member member;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private TextView dialog;
    private CheckBox chebox;
    private List<Member> mList;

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
    private SideBar sideBar;
    private ListView listView;
    private LinearLayout ll_share;

    /**
     * Null until the profile request in setHttpGetMyInfo succeeds; while it is null, neither share
     * path sends anything.
     */
    private MineEntity listEntity;
    private MemberAdapter adapter;
    private String url;
    private String title;
    private String description;

    private StringBuilder text;
    protected EMConversation conversation;
    /**
     * Receiver ids for the multi-select send, cleared before each use.
     */
    private List<String> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_goods_to_vip);
        ButterKnife.bind(this);
//        网络请求
        setHttpGetMyInfo();
        // Must run before initListHeaderView, which uses the listView and sideBar looked up here.
        initView();
        Constant.isReturnSeven = 1;
        sideBar.setTextView(dialog);

        // Creates the adapter, so it must come before getSQL, whose setItems call needs it.
        initListHeaderView();

        getSQL();
    }

    /**
     * Loads every stored member; with none, it shows the empty image and hides the list and side
     * bar instead.
     */
    private void getSQL() {
        mList = MemberDaoOpe.queryAll(this);
        if (mList != null && mList.size() > 0) {
            members = filledData(mList);
            // 根据a-z进行排序源数据
            Collections.sort(members, pinyinComparator);
            adapter.setItems(members, false);
        } else {
            imNotview.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
        }
    }


    private void initView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // call harmless.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            }
        // These extras make up the share text; a missing extra is null and is joined into the
        // message as the text "null".
        url = getIntent().getStringExtra("url");
        description = getIntent().getStringExtra("description");
        title = getIntent().getStringExtra("title");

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
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe
    public void event(String event) {
        if (event.equals("vipPager")){

        }
    }


//    点击全选按钮
    private boolean selected = false;
    /**
     * Flips one shared flag and applies it to every member, so the first call checks all and the
     * next unchecks all, whatever single boxes were ticked in between.
     */
    public void clickAll(View view) {
        selected = !selected;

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
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // getPositionForSection returns a member index, but the inflated header takes
                    // the first list rows; with one header, member 0 sits at list position 1.
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }

            }
        });

        // Created here, after initMainView has added the header, so the header is in place before
        // the adapter is set.
        adapter = new MemberAdapter(this);
        listView.setAdapter(adapter);

        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null && mList.size() != 0) {
                    // ll_share is inside the list header inflated in initMainView.
                    ll_share.setVisibility(View.VISIBLE);
                    tvChoose.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.VISIBLE);
                    // tvChoose hides itself right after, so in normal use this turns checkbox mode
                    // on once; getHolder then shows every row's checkbox, which also stops row
                    // taps from opening the dialog.
                    adapter.flag = !adapter.flag ;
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
                } else {
                    showToast("你还没有会员");
                }
            }
        });
//        确定 按钮
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mList holds the last load or matching search, so an empty load blocks
                // sending.
                if (mList != null && mList.size() != 0) {
                    text = new StringBuilder();
                    List<Member> ids = new ArrayList<>();
                    // Only checkbox mode sends anything; outside it, confirming does nothing.
                    if (adapter.flag == true) {
                        for (int i = 0; i < members.size(); i++) {
                            if (members.get(i).ischecked()) {
                                ids.add(members.get(i));
                            }
                        }

//                        提示框名字部分
                        if (ids.size() > 2) {
                            text.append(ids.get(0).getNickName() + " " + ids.get(1).getNickName() + " "
                                    + ids.get(2).getNickName()  + "....");
                        } else if (ids.size() == 2) {
                            text.append(ids.get(0).getNickName() + " " + ids.get(1).getNickName());
                        } else if (ids.size() == 1) {
                            text.append(ids.get(0).getNickName());
                        }

                        if (ids.size() == 0) {
                            showToast("请至少选择一项");
                        } else if (text != null) {
                            // A fixed prefix followed by title, description and url, each ending
                            // in '#'; the single-member dialog builds the same text without the
                            // last '#'.
                            String shareMessage = "QUAVOTRO::REDPACKETLISTCHAT#" + title
                                    + "#" + description + "#" + url + "#";

                            String user;
                            list.clear();
                            for (int i = 0; i < ids.size(); i++) {
                                // The member id, turned into a string, is both the chat user name
                                // and the receiver id sent to the server.
                                user = ids.get(i).getMemberId() + "";
                                list.add(user);
                                //不考慮群組
                                conversation = EMClient.getInstance().chatManager().getConversation(user, EaseCommonUtils.getConversationType(CHATTYPE_SINGLE), true);
                                //创建一条文本消息，content为消息文字内容，toChatUsername为对方用户或者群聊的id，后文皆是如此
                                EMMessage msg = EMMessage.createTxtSendMessage(shareMessage, user);
                                // Without the profile, nothing is added to the local conversation
                                // for this member.
                                if (listEntity != null) {
                                    String name = listEntity.getData().getDisPlayName();
                                    if (name==null){
                                        name = "";
                                    }
                                    String headImg = listEntity.getData().getHeadImg();
                                    if (headImg==null){
                                        // Default image used when the profile has no head image.
                                        headImg = "http://p4.so.qhimgs1.com/bdr/_240_/t019930079241ad279a.png";
                                    }
                                    msg.setAttribute("headImg", headImg);
                                    msg.setAttribute("nickName", name);
                                    msg.setAttribute("nickNameReceive",ids.get(i).getNickName());
                                    msg.setAttribute("headIconReceive",ids.get(i).getHeadImg());

                                    //强制保存接口，如果当前会话中不存在此消息，就追加一条新的消息到会话中去，一般用于特殊消息的构造处理。
                                    conversation.appendMessage(msg);
                                }
                            }
                            if (listEntity != null) {
                                // One request carries every receiver id gathered in the loop.
                                toChat(shareMessage, list);
                            }
                        }
                    }
                } else {
                    showToast("你还没有会员");
                }
            }
        });

    }

    /**
     * Must run before initListener sets the adapter, so the header is added before setAdapter;
     * older Android versions throw if a header is added after the adapter.
     */
    private void initMainView() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        //根据a-z进行排序
        pinyinComparator = new PinyinComparator();

        // Inflated without a parent; ListView takes it over through addHeaderView.
        View headView = LayoutInflater.from(this).inflate(R.layout.member_view_2, null, false);
        ll_share = (LinearLayout) headView.findViewById(R.id.ll_share);

        listView.addHeaderView(headView);
    }


    public class MemberAdapter extends BaseListAdapter<Member> {
        /**
         * True means checkbox mode; read by getHolder for row layout and by tvConfirm to decide
         * whether to send.
         */
        public boolean flag = false;
        /**
         * Holds only the checkbox of the row bound most recently, replaced on every bind.
         */
        public CheckBox cbx;
        private OnCityClickListener cityClickListener;

        public MemberAdapter(Context context) {
            super(context);
        }

        public void setItemClick(OnCityClickListener listener) {
            cityClickListener = listener;
        }

        @Override
        public void bindView(int position, View convertView, Member membersBean) {
            Holder holder = getHolder(position, convertView, membersBean);

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog opens only while the row's checkbox is hidden, that is, outside
                    // checkbox mode.
                    if (holder.check_recommend.getVisibility() == View.GONE) {
                        createDialog(membersBean);
                    }
                }
            });
        }

        /*发信弹窗*/
        private void createDialog(Member membersBean) {
            TFDialog instancce = TFDialog.getInstance();
            instancce.setTitle("发送给:")
                    .setMessage(title)
                    .setTitleTwo(membersBean.getNickName())
                    .setHead(membersBean.getHeadImg())
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            instancce.dismiss();
                        }
                    })
                    .setPositiveButton("分享", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A local list holding the one receiver; it shadows the activity's
                            // list field.
                            List<String> list = new ArrayList<>();
                            String shareMessage = "QUAVOTRO::REDPACKETLISTCHAT#" + title
                                    + "#" + description + "#" + url;
                            String user = membersBean.getMemberId() + "";
                            list.add(user);
                            conversation = EMClient.getInstance().chatManager().getConversation(user, EaseCommonUtils.getConversationType(CHATTYPE_SINGLE), true);
                            //创建一条文本消息，content为消息文字内容，toChatUsername为对方用户或者群聊的id，后文皆是如此
                            EMMessage msg = EMMessage.createTxtSendMessage(shareMessage, user);
                            // While the profile is missing, the dialog stays open and nothing is
                            // sent.
                            if (listEntity != null) {
                                String name = listEntity.getData().getDisPlayName();
                                String headImg = listEntity.getData().getHeadImg();
                                if (headImg==null){
                                    headImg = "";
                                }
                                msg.setAttribute("headImg", headImg);
                                msg.setAttribute("nickName", name);
                                msg.setAttribute("nickNameReceive", membersBean.getNickName());
                                msg.setAttribute("headIconReceive", membersBean.getHeadImg());

                                conversation.appendMessage(msg);
                                if (instancce != null) {
                                    instancce.dismiss();
                                }
                                // Sends the same text to the server for this single receiver.
                                toChat(shareMessage, list);
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), "");
        }

        @NonNull
        private Holder getHolder(int position, View convertView, final Member membersBean) {
            final Holder holder = findViewHolder(convertView, R.layout.layout_vip_item, Holder.class);

            //获取当前位置分类首字母的Char值
            int section = getSectionForPosition(position);
            //如果当前位置*等于该分类首字母的position,
            if (position == getPositionForSection(section)) {
                holder.catalog.setVisibility(View.VISIBLE);
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                holder.catalog.setText(membersBean.getSortLetters());
            } else {
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.catalog.setVisibility(View.GONE);
            }

            // Also sets clickability, so the same recycled row looks right in either mode.
            if (flag == true) {
                holder.check_recommend.setVisibility(View.VISIBLE);
                holder.layout.setClickable(false);
            } else {
                holder.layout.setClickable(true);
                holder.check_recommend.setVisibility(View.GONE);
            }

            cbx = holder.check_recommend;
            // Both states are read from the model, so a recycled view does not keep the previous
            // member's tick.
            cbx.setSelected(membersBean.ischecked());
            cbx.setChecked(membersBean.ischecked());
            // Writes the toggle back to the member, which is where clickAll and tvConfirm read it.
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
            // Prefixing "" turns a null head image into the text "null" rather than passing null
            // to Glide; ic_photo is shown if loading fails.
            Glide.with(context).load("" + membersBean.getHeadImg())
                    .thumbnail(0.5f)
                    .error(R.drawable.ic_photo)
                    .into(holder.head_img);


            holder.nickname.setText(membersBean.getNickName());
            return holder;
        }

    }

    /**
     * View references for one row of layout_vip_item.
     */
    public static class Holder {
        TextView catalog;
        View line1, line2;
        LinearLayout layout;
        CircleImageView head_img;
        TextView nickname;
        CheckBox check_recommend;
    }

    /**
     * An empty query only shows a toast. A match replaces mList and members and refreshes the
     * list, while no match leaves the current list on screen.
     */
    @OnClick(R.id.vip_search)
    public void onViewClicked() {
        String query = search.getText().toString();
        if (TextUtils.isEmpty(query)){
            showToast("请输入会员名称");
        } else {
            List<Member> found = MemberDaoOpe.queryForName(this, query);
            if (found != null && found.size() > 0) {
                mList = found;
                members = filledData(mList);
                // 根据a-z进行排序源数据
                Collections.sort(members, pinyinComparator);
                adapter.setItems(members, false);
            }else {
                showToast("没有找到此会员");
            }
        }
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // filledData limits sort letters to one uppercase letter or '#', so this is that letter's
        // char code, such as 65 for "A".
        return members.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     * 分组： ==A===B===C====
     * 字母：A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z
     */
    public int getPositionForSection(int section) {
        // A linear scan that assumes the adapter holds exactly members; a letter with no member
        // gives -1, which the side bar listener ignores.
        if (members.size() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                //根据ListView的当前位置获取分类的首字母
                String sortStr = members.get(i).getSortLetters();
                // Upper-casing matches the capital letters the side bar passes in as section.
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }

        return -1;
    }


    /**
     * 为ListView填充数据
     */
    private List<Member> filledData(List<Member> mSortList) {
        // Changes the given members in place, clearing their checked state and setting sort
        // letters, and hands back the same list.
        for (int i = 0; i < mSortList.size(); i++) {
            // For example, pinyin "zhang" sorts under "Z", and a leading digit or symbol or an empty
            // nickname falls under "#".
            member = mSortList.get(i);

            //汉字转换成拼音
            //获取汉字的拼音首字母
            String pinyin = characterParser.getPinYin(member.getNickName());
            // An empty pinyin result gives "#" directly instead of calling substring on an empty
            // string.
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


    /**
     * Fetches the signed-in user's profile, which supplies the sender id, name and head image for
     * every share.
     */
    private void setHttpGetMyInfo() {
        new XRequest(this, "member/my/view.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result != null) {
                    // A null result leaves listEntity null, which keeps both share paths from
                    // sending.
                    listEntity = new Gson().fromJson(result, MineEntity.class);
                }
            }

            @Override
            public void onFail(BaseActivity activity, int id) {
                showToast("检查网络是否正常!");
            }
        }).execute();

    }

    /**
     * @param content   发送的内容
     * @param toReceive 接受者
     */
    private void toChat(String content, List<String> toReceive) {
        // Both callbacks remove the progress dialog, whether the send succeeds or fails.
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // The sender is the profile id; receivers goes in as a list, and ext carries the sender's
        // image and name as JSON text.
        params.put("sender", listEntity.getData().getId() + "");
        params.put("receivers", toReceive);
        params.put("msg", content);
        JsonObject ext = new JsonObject();
        // String.valueOf turns a missing value into "null" here, unlike the defaults used for the
        // local message attributes.
        ext.addProperty("headImg", String.valueOf(listEntity.getData().getHeadImg()));
        ext.addProperty("nickName", String.valueOf(listEntity.getData().getDisPlayName()));
        params.put("ext", ext.toString());

        new XRequest(this, "member/message/send_text_message.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                removeProgressDialog();
                DataInfo dataInfo = new Gson().fromJson(result, DataInfo.class);
                // Only a message type of "success" counts as sent; any other reply shows the
                // server's message content.
                if (dataInfo.getMessage().getType().equals("success")) {
                    showToast("分享成功");
                    // Closing the screen after success means a second tap cannot send the same
                    // share again.
                    finish();
                } else {
                    showToast(dataInfo.getMessage().getContent());
                }
            }

            @Override
            public void onFail(BaseActivity activity, int id) {
                removeProgressDialog();
                showToast("检查网络是否正常!");
            }
        }).execute();
    }
}
