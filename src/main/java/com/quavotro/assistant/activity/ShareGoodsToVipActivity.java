/*
 * Shows the locally stored members sorted by the initial of their nickname's pinyin, and shares
 * one goods item (the "goods" intent extra) to them as a chat message. A row tap shares to that
 * one member; the choose button switches rows to checkboxes, and confirm shares to every checked
 * member. onCreate asks the server for the user's own profile into listEntity, then builds the
 * views, header and adapter, and only then loads members from the database. A share appends a text
 * message to each receiver's local conversation and posts the same text to the server in toChat,
 * which closes the activity on success. Nothing is sent while listEntity is still null.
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

public class ShareGoodsToVipActivity extends BaseActivity {
    /**
     * Passed to EaseCommonUtils.getConversationType so that shares go into one-to-one
     * conversations.
     */
    public static final int CHATTYPE_SINGLE = 1;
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
     * Scratch slot written only by the loop in filledData.
     */
    private Member member;
    /**
     * filledData returns the list it was given, so after each load members and mList are the same
     * list, and sorting one sorts the other.
     */
    private List<Member> members;
    private List<Member> mList;

    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private ShareEntity good;
    /**
     * Starts false, so the first clickAll checks every member and the next one unchecks them all.
     */
    private boolean selected = false;// 全选

    private MemberAdapter adapter;

    private TextView dialog;
    private ListView listView;
    private SideBar sideBar;
    /**
     * Stays null until the profile request succeeds; every send path checks it because the
     * sender's name, avatar and id come from it.
     */
    private MineEntity listEntity;
    protected EMConversation conversation;
    private LinearLayout ll_share;
    private CheckBox chebox;
    private StringBuilder text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_goods_to_vip);
        ButterKnife.bind(this);

        // Order matters here: initView assigns sideBar before setTextView uses it, and
        // initListHeaderView creates the adapter and comparator that getSQL needs.
        setHttpGetMyInfo();
        initView();
        Constant.isReturnSeven = 1;
        sideBar.setTextView(dialog);
        initListHeaderView();

        getSQL();
    }

    /**
     * With no rows (null or empty) it shows the empty image and hides the list and side bar.
     * Otherwise it assigns sort letters, sorts and hands the list to the adapter.
     */
    private void getSQL() {
        mList = MemberDaoOpe.queryAll(this);
        if (mList == null || mList.size() <= 0) {                          //如果没有会员
            imNotview.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
        } else {
            members = filledData(mList);
            Collections.sort(members, pinyinComparator);
            adapter.setItems(members, false);
        }
    }

    private void initView() {
        // The check avoids registering twice, which EventBus rejects; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) // 注册事件总线
            EventBus.getDefault().register(this);
        // Read once here; both share dialogs and the message text read its title, description, url
        // and thumbnail.
        good = (ShareEntity) this.getIntent().getSerializableExtra("goods");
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
    public void event(String str) {
        if (str.equals("vipPager")) {
        }
    }

    /**
     * Applies one state to every member and redraws. members is only set after a load that
     * returned rows.
     */
    public void clickAll(View view) {
        selected = !selected;
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setIschecked(selected);
        }
        adapter.notifyDataSetChanged();


    }

    /**
     * initMainView must come first: it creates the parser and comparator and adds the header
     * before initListener sets the adapter.
     */
    private void initListHeaderView() {

        initMainView();
        initListener();
    }

    /**
     * 监听事件
     */
    private void initListener() {
        // 实例化右侧字母导航条的触控事件
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            // The list's first position is the header, so the header count is added. Example: one
            // header and the first "C" member at index 3 gives setSelection(4); a letter with no
            // member returns -1 and the list does not move.
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            }
        });
        // The adapter exists only after this line, so getSQL and onViewClicked must run later.
        adapter = new MemberAdapter(this);
        listView.setAdapter(adapter); // 设置请求的数据适配器


        // 选择
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList == null || mList.size() == 0) {
                    showToast("你还没有会员");
                } else {
                    ll_share.setVisibility(View.VISIBLE);
                    tvChoose.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.VISIBLE);
                    adapter.flag = !adapter.flag;
                    adapter.notifyDataSetChanged();
                    // 具体的item点击事件
                    adapter.setItemClick(new OnCityClickListener() {
                        @Override
                        public void onClick(View v, int position) {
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

        // 分享
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList == null || mList.size() == 0) {
                    showToast("你还没有会员");
                } else {
                    // The selection is read from each member's ischecked flag, which the row
                    // checkboxes and clickAll set, not from the checkbox views.
                    text = new StringBuilder();
                    List<Member> ids = new ArrayList<>();
                    // 如果等于true
                    if (adapter.flag) {
                        for (int i = 0; i < members.size(); i++) {
                            if (members.get(i).ischecked()) {
                                ids.add(members.get(i));
                            }
                        }

                        //显示弹框里的名字
                        if (ids.size() > 2) {
                            text.append(ids.get(0).getNickName() + " " + ids.get(1).getNickName() + " " + ids.get(2).getNickName() + "....");
                        } else if (ids.size() == 2) {
                            text.append(ids.get(0).getNickName() + " " + ids.get(1).getNickName());
                        } else if (ids.size() == 1) {
                            text.append(ids.get(0).getNickName());
                        }

                        // With nothing checked only a toast appears and no dialog opens.
                        if (ids.size() == 0) {
                            showToast("请至少选择一项");
                        } else {
                            if (text != null) {
                                // 弹框的数据
                                final TFDialog instancce = TFDialog.getInstance();
                                // The dialog's avatar is that of the first checked member.
                                instancce.setTitle("发送给:").setMessage(good.getTitle()).setTitleTwo(text.toString())
                                        .setHead(ids.size() != 0 ? ids.get(0).getHeadImg() : "")
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                instancce.dismiss();
                                            }
                                        }).setPositiveButton("分享", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        List<String> list = new ArrayList<>();
                                        // Goods fields joined after a fixed prefix. Example: title
                                        // "Tea", description "Green", url "u" and thumbnail "t"
                                        // give "QUAVOTRO::COMMODITYCHAT#Tea#Green#u#t".
                                        String str = "QUAVOTRO::COMMODITYCHAT#" + good.getTitle() + "#" + good.getDescription() + "#" + good.getUrl() + "#" + good.getThumbnail();
                                        for (int i = 0; i < ids.size(); i++) {
                                            // Without the profile no message is built; the dialog
                                            // is still dismissed below.
                                            if (listEntity != null) {
                                                String nickName = listEntity.getData().getDisPlayName();
                                                String headImg = listEntity.getData().getHeadImg();
                                                // A missing sender avatar is stored as an empty
                                                // string rather than null.
                                                if (headImg == null)
                                                    headImg = "";
                                                String username = ids.get(i).getMemberId() + "";
                                                list.add(username);
                                                // Passing true makes getConversation create the
                                                // conversation when none exists. The message is then
                                                // appended to it locally, while delivery to the
                                                // server goes once for all receivers through toChat.
                                                conversation = EMClient.getInstance().chatManager().getConversation(username, EaseCommonUtils.getConversationType(CHATTYPE_SINGLE), true);
                                                EMMessage message = EMMessage.createTxtSendMessage(str, username);
                                                message.setAttribute("nickName", nickName);
                                                message.setAttribute("headImg", headImg);
                                                message.setAttribute("nickNameReceive", ids.get(i).getNickName());
                                                message.setAttribute("headIconReceive", ids.get(i).getHeadImg());
                                                conversation.appendMessage(message);
                                            }
                                        }
                                        if (instancce != null) {
                                            instancce.dismiss();
                                        }
                                        // toChat reads the sender id from listEntity, so it is
                                        // only called once the profile is there.
                                        if (listEntity != null) {
                                            toChat(str, list);
                                        }
                                    }
                                }).show(getSupportFragmentManager(), "");
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 初始化列表头布局
     */
    private void initMainView() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The inflated header carries ll_share, which the choose button reveals.
        View headerView = LayoutInflater.from(this).inflate(R.layout.member_view_2, null, false);   // 头布局
        ll_share = (LinearLayout) headerView.findViewById(R.id.ll_share);
        // The header is added before initListener sets the adapter, which older ListView versions
        // require.
        listView.addHeaderView(headerView);
    }

    /**
     * flag is true in choose mode. cbx ends up holding whichever checkbox was bound last.
     */
    public class MemberAdapter extends BaseListAdapter<Member> {
        public boolean flag = false;
        public CheckBox cbx;
        private OnCityClickListener cityClickListener;

        public MemberAdapter(Context context) {
            super(context);
        }

        public void setItemClick(OnCityClickListener on) {
            cityClickListener = on;
        }

        @Override
        public void bindView(final int position, View convertView, final Member membersBean) {
            final Holder holder = getHolder(position, convertView, membersBean);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.check_recommend.getVisibility() == View.GONE) {
                        createDialog(membersBean);
                    }
                }
            });
        }

        /**
         * Single-member version of the confirm flow, using the same prefix and message attributes.
         * Without the profile, the share button leaves the dialog open and sends nothing.
         */
        private void createDialog(final Member membersBean) {
            final TFDialog instancce = TFDialog.getInstance();
            instancce.setTitle("发送给:").setMessage(good.getTitle()).setTitleTwo(membersBean.getNickName()).setHead(membersBean.getHeadImg())
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            instancce.dismiss();
                        }
                    }).setPositiveButton("分享", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> list = new ArrayList<>();
                    if (listEntity != null) {
                        String nickName = listEntity.getData().getDisPlayName();
                        String headImg = listEntity.getData().getHeadImg();
                        if (headImg == null)
                            headImg = "";
                        String username = membersBean.getMemberId() + "";
                        list.add(username);
                        conversation = EMClient.getInstance().chatManager().getConversation(username, EaseCommonUtils.getConversationType(CHATTYPE_SINGLE), true);
                        String str = "QUAVOTRO::COMMODITYCHAT#" + good.getTitle() + "#" + good.getDescription() + "#" + good.getUrl() + "#" + good.getThumbnail();
                        EMMessage message = EMMessage.createTxtSendMessage(str, username);
                        message.setAttribute("nickName", nickName);
                        message.setAttribute("nickNameReceive", membersBean.getNickName());
                        message.setAttribute("headImg", headImg);
                        message.setAttribute("headIconReceive", membersBean.getHeadImg());
                        conversation.appendMessage(message);
                        if (instancce != null) {
                            instancce.dismiss();
                        }
                        toChat(str, list);
                    }
                }
            }).show(getSupportFragmentManager(), "");
        }

        @NonNull
        private Holder getHolder(int position, View convertView, final Member membersBean) {
            final Holder holder = findViewHolder(convertView, R.layout.layout_vip_item, Holder.class);
            // A row shows its letter heading and divider lines only when it is the first member
            // with that letter. Example: sorted letters A, A, B show headings at positions 0 and
            // 2.
            int section = getSectionForPosition(position);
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
            // In choose mode the row's own click is turned off, so taps go to the checkbox.
            if (flag) {
                holder.check_recommend.setVisibility(View.VISIBLE);
                holder.layout.setClickable(false);
            } else {
                holder.layout.setClickable(true);
                holder.check_recommend.setVisibility(View.GONE);
            }
            cbx = holder.check_recommend;
            // Both checkbox states are reset from the model on every bind, so a reused row does
            // not show another member's state.
            cbx.setSelected(membersBean.ischecked());
            cbx.setChecked(membersBean.ischecked());
            // Toggling the model flag is what the confirm button later reads.
            cbx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (membersBean.ischecked()) {
                        membersBean.setIschecked(false);
                    } else {
                        membersBean.setIschecked(true);
                    }
                }
            });

            // Concatenating with "" keeps a null head image from being passed as null; when
            // loading fails, ic_photo shows instead.
            Glide.with(context).load("" + membersBean.getHeadImg()).thumbnail(0.5f)
                    .error(R.drawable.ic_photo).into(holder.head_img);
            holder.nickname.setText(membersBean.getNickName());
            return holder;
        }
    }

    // 根据位置获取首字母
    public int getSectionForPosition(int position) {
        // Returns the char code of the stored sort letter, e.g. "B" gives 66. filledData stores
        // only uppercase A–Z or "#", so this matches the uppercased compare in
        // getPositionForSection.
        return members.get(position).getSortLetters().charAt(0);
    }

    /**
     * Scans in sorted order and returns the index of the first member whose first sort letter,
     * uppercased, equals section. It returns -1 when the list is empty or no member matches.
     */
    public int getPositionForSection(int section) {
        if (members.size() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                String sortStr = members.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0); // 转换为大写后取首字符
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Row view references handed back by findViewHolder for layout_vip_item and used by getHolder.
     */
    public static class Holder {
        LinearLayout layout;
        CheckBox check_recommend;
        CircleImageView head_img;
        TextView nickname;
        TextView catalog;
        View line1;
        View line2;
    }

    // 根据昵称拼音设置排序首字母
    private List<Member> filledData(List<Member> sortList) {
        for (int i = 0; i < sortList.size(); i++) {
            member = sortList.get(i);
            // getPinYin返回的是一个拼音String 然后截取首字母
            String pinyin = characterParser.getPinYin(member.getNickName());
            String strPin = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
            member.setIschecked(false);
            if (strPin.matches("[A-Z]")) {
                member.setSortLetters(strPin.toUpperCase());
            } else {
                member.setSortLetters("#");
            }
        }
        return sortList;
    }


    @OnClick(R.id.vip_search)
    public void onViewClicked() {
        String key = search.getText().toString();
        if (TextUtils.isEmpty(key)) {
            showToast("请输入会员名称");
        } else {
            List<Member> found = MemberDaoOpe.queryForName(this, key);
            if (found == null || found.size() <= 0) {                          //如果没有会员
                showToast("没有找到此会员");
            } else {
                mList = found;
                members = filledData(mList);
                Collections.sort(members, pinyinComparator);
                adapter.setItems(members, false);
            }
        }
    }

    /**
     * A null body leaves listEntity null, which keeps every send path disabled; a failed request
     * only shows a toast.
     */
    private void setHttpGetMyInfo() {
        new XRequest(this, "member/my/view.jhtml")
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String json) {
                        if (json != null) {
                            listEntity = new Gson().fromJson(json, MineEntity.class);
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int what) {
                        showToast("检查网络是否正常!");
                    }
                }).execute();
    }

    /**
     * Sends one request carrying the sender id, all receiver ids, the message text and an ext JSON
     * with the sender's head image and name. String.valueOf turns a null value into "null". The
     * progress dialog is removed in both callbacks. On success the activity closes; otherwise the
     * server's message content is shown.
     */
    private void toChat(String sendContent, List<String> toReceiver) {
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("sender", listEntity.getData().getId() + "");
        params.put("receivers", toReceiver);
        params.put("msg", sendContent);
        Map<String, String> ext = new HashMap<>();
        ext.put("headImg", String.valueOf(listEntity.getData().getHeadImg()));
        ext.put("nickName", String.valueOf(listEntity.getData().getDisPlayName()));
        params.put("ext", new Gson().toJson(ext));
        new XRequest(this, "member/message/send_text_message.jhtml", "POST", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity act, String json) {
                        removeProgressDialog();
                        DataInfo entity = new Gson().fromJson(json, DataInfo.class);
                        // Success is decided by the message type being exactly "success".
                        if (entity.getMessage().getType().equals("success")) {
                            showToast("分享成功");
                            finish();
                        } else {
                            showToast(entity.getMessage().getContent());
                        }
                    }

                    @Override
                    public void onFail(BaseActivity act, int what) {
                        removeProgressDialog();
                        showToast("检查网络是否正常!");
                    }
                }).execute();
    }
}
