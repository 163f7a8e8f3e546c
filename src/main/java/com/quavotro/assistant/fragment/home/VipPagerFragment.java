/*
 * Shows the member tab in one of two layouts, chosen by the stored user role. When the role
 * contains either of the two role strings tested here, it loads per-delivery-center totals from
 * member/associator/list.jhtml and syncs the full member list from listAll.jhtml into the local
 * greenDAO database, page by page, keeping the server date in a TypeMember row for the user. For
 * other roles it shows local members sorted by pinyin initial with a letter side bar, then pulls
 * changes from listNew.jhtml through the handler, merging them into the database and the list and
 * storing the server date under memberTime. Both syncs send the last stored date as start_date and
 * store a new one only after the final page. The role is read again in onActivityCreated and
 * onHiddenChanged, so all three checks must agree on which branch's views exist.
 */
package com.quavotro.assistant.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.PromoteVipActivity;
import com.quavotro.assistant.activity.VipSearchActivity;
import com.quavotro.assistant.activity.yp.VipTypeDetailActivity;
import com.quavotro.assistant.adapter.ypadapter.VipChildMemberAdapter;
import com.quavotro.assistant.adapter.ypadapter.VipTypeAdapter;
import com.quavotro.assistant.db.Member;
import com.quavotro.assistant.db.MembersInfo;
import com.quavotro.assistant.db.TypeMember;
import com.quavotro.assistant.db.manager.MemberDaoOpe;
import com.quavotro.assistant.fragment.BaseFragment;
import com.quavotro.assistant.greendao.DaoMaster;
import com.quavotro.assistant.greendao.DaoSession;
import com.quavotro.assistant.greendao.TypeMemberDao;
import com.quavotro.assistant.model.info.OwnerInfo;
import com.quavotro.assistant.model.info.VipTypeInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.CharacterParser;
import com.quavotro.assistant.util.PinyinComparator;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.weight.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipPagerFragment extends BaseFragment {

    private View view;
    private ImageView jiahuiyuan, im_notview;
    private TextView search, tv_num, tv_todayNum;
    private ListView listView;
    private View footview;
    private TextView tv_chatfoot;
    private TextView dialog;//首字母对话框
    private SideBar sideBar;
    /**
     * Adapter over memberList, created in initListHeaderView, so it exists only in the non-owner
     * layout; getSQL and setHttp notify it after each change.
     */
    private VipChildMemberAdapter adapter;
    /**
     * Set by QuerySQL, which must run before setHttpMember queries TypeMember rows through it.
     */
    private TypeMemberDao userDao;
    private DaoMaster.DevOpenHelper helper;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Local members as read by getSQL, and read again after the first bulk insert in setHttp; when
     * empty, the next listNew page is inserted in bulk, otherwise each member is matched by
     * memberId.
     */
    private List<Member> mList;
    /**
     * Local members read once in QuerySQL; their count decides how setHttpMember writes every page
     * of that sync.
     */
    private List<Member> tList;
    /**
     * Page counter for both setHttp and setHttpData. The handler advances it, and onHiddenChanged
     * sets it back to 1 before each refresh.
     */
    private int pageNumber = 1;
    /**
     * Drives the listNew paging: setHttp posts a message while pages remain, and this increments
     * pageNumber before requesting again, so with 3 total pages the requests run 1, 2, 3.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pageNumber++;
            setHttp();
        }
    };

    /**
     * Backing list for the member adapter, kept sorted by pinyinComparator; getPositionForSection
     * indexes into it directly.
     */
    private List<Member> memberList = new ArrayList<>();
    /**
     * Delivery centers of the owner layout; setHttpData refills it and item clicks read it by
     * position.
     */
    private List<VipTypeInfo> VipTypeList = new ArrayList<>();
    /**
     * Page for the listAll sync in setHttpMember. It goes up until the server's last page.
     */
    private int page = 1;
    private VipTypeAdapter newAdapter;
    private ListView listnew;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same role test appears in onActivityCreated and onHiddenChanged; the two layouts set
        // up different view fields, so the branches must match.
        String role = SharedUtil.getString("user_role");
        if (role.contains("店主") || role.contains("店长")) {
            view = inflater.inflate(R.layout.fragment_vip_type, container, false);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_todayNum = (TextView) view.findViewById(R.id.tv_todayNum);
            jiahuiyuan = (ImageView) view.findViewById(R.id.im_jiahuiyuan);
            listnew = (ListView) view.findViewById(R.id.list);
            newAdapter = new VipTypeAdapter(VipTypeList, 0);
            listnew.setAdapter(newAdapter);
            // Needs newAdapter attached above, because setHttpData clears the list and notifies
            // the adapter before its request.
            setHttpData();
            // Opens the local database and starts the listAll sync, which runs alongside the
            // summary request.
            QuerySQL();
            jiahuiyuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PromoteVipActivity.class);
                    startActivity(intent);
                }
            });
            listnew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i maps straight to VipTypeList because this list has no header or
                    // footer.
                    Intent intent = new Intent(getActivity(), VipTypeDetailActivity.class);
                    intent.putExtra("StoreName", VipTypeList.get(i).getName());
                    intent.putExtra("deliveryCenterId", VipTypeList.get(i).getDeliveryCenterId());
                    startActivity(intent);
                }
            });
        } else {
            view = inflater.inflate(R.layout.fragment_vip, container, false);
            listView = (ListView) view.findViewById(R.id.listView);
            listView.setDividerHeight(2);
            sideBar = (SideBar) view.findViewById(R.id.sideBar);
            dialog = (TextView) view.findViewById(R.id.dialog);
            im_notview = (ImageView) view.findViewById(R.id.im_notview);
            search = (TextView) view.findViewById(R.id.search);
            jiahuiyuan = (ImageView) view.findViewById(R.id.im_jiahuiyuan);
            mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
            Constant.isReturnSeven = 1;
            sideBar.setTextView(dialog);
            // Must run before any data load, since it creates the adapter that getSQL and setHttp
            // notify.
            initListHeaderView();
            setListener();
        }
        return view;
    }

    /**
     * Reuses one open helper for the fragment's life and builds a new session on each call.
     */
    private void QuerySQL() {
        if (helper == null) {
            helper = new DaoMaster.DevOpenHelper(this.getActivity(), "member_new-db", null);
        }
        DaoMaster mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        userDao = mDaoSession.getTypeMemberDao();
        tList = com.quavotro.assistant.db.manager.MemberDaoOpe.queryAll(this.getActivity());
        setHttpMember();
    }

    /**
     * Requests one listAll page from the stored start date; on success it writes the members to
     * the database and calls itself with the next page until the last page.
     */
    private void setHttpMember() {
        long time = 0;
        // Looks up this user's TypeMember row; with none, time stays 0 and the request asks from
        // 0.
        List<TypeMember> timeList = userDao.queryBuilder().where(TypeMemberDao.Properties.MemberId.eq(UserManager.getUser().getId())).list();
        if (timeList != null && timeList.size() > 0) {
            time = timeList.get(0).getTime();
        }
        // Keeping the found row lets insertOrReplace rewrite it instead of adding a second row for
        // the same user.
        final TypeMember savedTime = timeList != null && timeList.size() > 0 ? timeList.get(0) : null;

        Map<String, Object> p = new HashMap<>();
        p.put("pageNumber", page);
        p.put("pageSize", 500);
        p.put("start_date", time);

        new XRequest(activity, "member/associator/listAll.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                removeProgressDialog();
                // helper is null once onDestroy has run, so a reply that arrives after the
                // fragment is destroyed writes nothing.
                if (result == null || helper == null) {
                    return;
                }
                Gson gson = new Gson();
                MembersInfo memberinfo = gson.fromJson(result, MembersInfo.class);
                if (memberinfo == null || !memberinfo.getMessage().getType().equals("success")) {
                    return;
                }
                TypeMember typeMember = savedTime != null ? savedTime : new TypeMember();
                typeMember.setMemberId(UserManager.getUser().getId());
                // The sync time moves on only with the last page, so every page asks from the same
                // start; until then the next page follows.
                boolean last = memberinfo.getPageModel().getTotalPages() <= page;
                List<Member> tmlist = memberinfo.getData().getMembers();
                // An empty page returns before the paging step below, so it also ends the chain.
                if (tmlist == null || tmlist.size() == 0) {
                    // No member changes: only the server's current date is stored, in this user's row.
                    typeMember.setTime(memberinfo.getData().getCurrentDate());
                    userDao.insertOrReplace(typeMember);
                    return;
                }
                // A store with no local members when QuerySQL ran gets plain inserts; tList is not
                // read again, so later pages of the same sync take this path too.
                if (tList != null && tList.size() == 0) {
                    typeMember.setHeadImg(UserManager.getUser().getHeadImg());
                    typeMember.setMemberId(UserManager.getUser().getId());
                    if (last) {
                        typeMember.setTime(memberinfo.getData().getCurrentDate());
                    }
                    // The TypeMember row is written before the loop, and its id is read afterwards
                    // as each member's tid.
                    userDao.insertOrReplace(typeMember);
                    for (int i = 0; i < tmlist.size(); i++) {
                        Member member = new Member();
                        member.setHeadImg(tmlist.get(i).getHeadImg());
                        member.setNickName(tmlist.get(i).getNickName());
                        member.setName(tmlist.get(i).getName());
                        member.setMemberId(tmlist.get(i).getMemberId());
                        member.setTid(typeMember.getId());
                        member.setGuideId(tmlist.get(i).getGuideId());
                        MemberDaoOpe.insertData(getActivity(), member);
                    }
                } else {
                    // Each incoming member is matched by memberId: an unknown one is saved whole,
                    // and known rows only get head image and nickname, with null turned into an
                    // empty string.
                    for (int i = 0; i < tmlist.size(); i++) {
                        Member member = tmlist.get(i);
                        List<Member> querylist = com.quavotro.assistant.db.manager.MemberDaoOpe.queryForId(activity, member.getMemberId());
                        if (querylist != null && querylist.size() == 0) {
                            com.quavotro.assistant.db.manager.MemberDaoOpe.saveData(activity, member);
                        } else {
                            for (int j = 0; j < querylist.size(); j++) {
                                Member query = querylist.get(j);
                                query.setHeadImg(member.getHeadImg() == null ? "" : member.getHeadImg());
                                query.setNickName(member.getNickName() == null ? "" : member.getNickName());
                                query.setMemberId(member.getMemberId());
                                com.quavotro.assistant.db.manager.MemberDaoOpe.updateData(activity, query);
                            }
                        }
                    }
                    if (last) {
                        typeMember.setTime(memberinfo.getData().getCurrentDate());
                    }
                    userDao.insertOrReplace(typeMember);
                }
                // Example: totalPages 3 requests pages 1, 2 and 3 and stops; page is never reset,
                // so a later sync from this fragment starts at the page where the last one ended.
                if (!last) {
                    page++;
                    setHttpMember();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("检查网络1");
                removeProgressDialog();
            }
        }).execute();
    }

    /**
     * Reloads the owner summary: the list is emptied and the adapter notified first, so old
     * centers vanish while the request runs.
     */
    private void setHttpData() {
        VipTypeList.clear();
        newAdapter.notifyDataSetChanged();
        showProgressDialog();
        Map<String, Object> p = new HashMap<>();
        // Sends the shared pageNumber, which onHiddenChanged sets back to 1; no further page is
        // requested from here.
        p.put("pageNumber", pageNumber);
        p.put("pageSize", 500);
        new XRequest(activity, "member/associator/list.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {

            @Override
            public void onSuccess(BaseActivity activity, String result) {
                removeProgressDialog();
                if (result == null) {
                    return;
                }
                Gson gson = new Gson();
                OwnerInfo ownerInfo = gson.fromJson(result, OwnerInfo.class);
                if (ownerInfo == null || !ownerInfo.getMessage().getType().equals("success")) {
                    return;
                }
                tv_num.setText(ownerInfo.data.getMemberTotals() + "人");
                String todayNum = "今日新增:" + ownerInfo.data.getAddNumTotals() + "人";
                // Example: 12 new members gives the text with the colon at index 4, so start is 5
                // and end is 7, and only the digits 12 turn red.
                int start = todayNum.indexOf(":") + 1;
                int end = todayNum.indexOf("人");
                SpannableStringBuilder style = new SpannableStringBuilder(todayNum);
                style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_todayNum.setText(style);

                // Centers are appended to the list emptied at the top of this method; an empty
                // result shows a toast instead.
                List<VipTypeInfo> list = ownerInfo.data.getDeliveryCenters();
                if (list != null && list.size() > 0) {
                    VipTypeList.addAll(list);
                    newAdapter.notifyDataSetChanged();
                } else {
                    showToast("您还没有数据哦!!!");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("检查网络");
                removeProgressDialog();
            }
        }).execute();
    }

    private void setListener() {
        jiahuiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PromoteVipActivity.class);
                startActivity(intent);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, VipSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String role = SharedUtil.getString("user_role");
        if (!role.contains("店主") && !role.contains("店长")) {
            setData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * Shows the local copy first, then asks the server for changes.
     */
    private void setData() {
        getSQL();
        setHttp();
    }

    /**
     * filledData works in place, so mList itself ends up sorted and its objects are the ones added
     * to memberList; an empty database leaves mList empty, sending setHttp's first page down the
     * bulk-insert path.
     */
    private void getSQL() {
        mList = com.quavotro.assistant.db.manager.MemberDaoOpe.queryAll(getActivity());
        if (mList != null && mList.size() > 0) {
            List<Member> members = filledData(mList);
            Collections.sort(members, pinyinComparator);
            memberList.addAll(members);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            view.invalidate();
            pageNumber = 1;
            String role = SharedUtil.getString("user_role");
            if (role.contains("店主") || role.contains("店长")) {
                setHttpData();
            } else {
                setHttp();
            }
        }
    }

    /**
     * The footer is added before setAdapter, which older ListView versions require for a footer to
     * show.
     */
    private void initListHeaderView() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        footview = View.inflate(getActivity(), R.layout.layout_vipfragment_listfootview, null);
        tv_chatfoot = (TextView) footview.findViewById(R.id.tv_chatfoot);

        listView.addFooterView(footview);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 means no member has that letter, and the list stays where it is.
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        adapter = new VipChildMemberAdapter(activity, memberList);
        listView.setAdapter(adapter);
    }

    /**
     * Fetches one listNew page from the stored memberTime; the reply updates the database,
     * memberList and the footer count, and the handler requests the next page.
     */
    private void setHttp() {
        long time = SharedUtil.getLong("memberTime");

        Map<String, Object> p = new HashMap<>();
        p.put("pageNumber", pageNumber);
        p.put("pageSize", 500);
        p.put("type", "1");
        p.put("start_date", time);

        new XRequest(activity, "member/associator/listNew.jhtml", "GET", p).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                if (result == null) {
                    return;
                }
                Gson gson = new Gson();
                MembersInfo memberinfo = gson.fromJson(result, MembersInfo.class);
                if (memberinfo != null && memberinfo.getMessage().getType().equals("success")) {
                    List<Member> list = memberinfo.getData().getMembers();
                    // An empty page leaves the footer showing the count already in memberList and
                    // returns before the paging check, so no further page is requested.
                    if (list == null || list.size() == 0) {
                        tv_chatfoot.setText(memberList.size() + "位会员");
                        return;
                    }
                    List<Member> members = filledData(list);
                    Collections.sort(members, pinyinComparator);
                    removeProgressDialog();
                    // First page onto an empty database: bulk insert, then mList is read again so
                    // it is no longer empty and later pages take the per-member path.
                    if (mList != null && mList.size() == 0) {
                        MemberDaoOpe.insertData(activity, members);
                        memberList.addAll(members);
                        adapter.notifyDataSetChanged();
                        mList = com.quavotro.assistant.db.manager.MemberDaoOpe.queryAll(getActivity());
                        tv_chatfoot.setText(mList.size() + "位会员");
                    } else {
                        // A new memberId is saved, added to memberList and the list re-sorted; for
                        // a known one only the stored head image and nickname are updated.
                        for (int i = 0; i < members.size(); i++) {
                            Member member = members.get(i);
                            List<Member> querylist = MemberDaoOpe.queryForId(activity, member.getMemberId());
                            if (querylist != null && querylist.size() == 0) {
                                MemberDaoOpe.saveData(activity, member);
                                memberList.add(member);
                                Collections.sort(memberList, pinyinComparator);
                                adapter.notifyDataSetChanged();
                                tv_chatfoot.setText(memberList.size() + "位会员");
                            } else {
                                for (int j = 0; j < querylist.size(); j++) {
                                    Member query = querylist.get(j);
                                    query.setHeadImg(member.getHeadImg() == null ? "" : member.getHeadImg());
                                    query.setNickName(member.getNickName() == null ? "" : member.getNickName());
                                    com.quavotro.assistant.db.manager.MemberDaoOpe.updateData(activity, query);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Saved only after the last page is processed, so every page of this sync uses
                    // the same start date.
                    if (memberinfo.getPageModel().getTotalPages() <= pageNumber) {
                        SharedUtil.putLong("memberTime", memberinfo.getData().getCurrentDate());
                    }
                } else {
                    // A parsed reply that is not a success swaps the list and side bar for the
                    // empty-state image.
                    listView.setVisibility(View.GONE);
                    sideBar.setVisibility(View.GONE);
                    im_notview.setVisibility(View.VISIBLE);
                    removeProgressDialog();
                }
                // Paging goes on whenever the reply parsed, success or not; for example totalPages
                // 3 and pageNumber 2 gives 1, so page 3 is requested through the handler.
                if (memberinfo != null) {
                    int taotalpage = memberinfo.getPageModel().getTotalPages();
                    if (taotalpage - pageNumber > 0) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                removeProgressDialog();
                listView.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);
                im_notview.setVisibility(View.VISIBLE);
            }
        }).execute();
    }

    /**
     * Sets each member's sortLetters from the first pinyin character of its nickname: a pinyin
     * starting with z gives Z, while a digit, any other character or an empty pinyin gives #. The
     * list is changed in place and returned.
     */
    private List<Member> filledData(List<Member> mSortList) {
        for (int i = 0; i < mSortList.size(); i++) {
            Member member = mSortList.get(i);
            String pinyin = CharacterParser.getPinYin(member.getNickName());
            String sortString;
            sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
            if (sortString.matches("[A-Z]")) {
                member.setSortLetters(sortString.toUpperCase());
            } else if (sortString.matches("[0-9]")) {
                member.setSortLetters("#");
            } else {
                member.setSortLetters("#");
            }
        }
        return mSortList;
    }

    /**
     * Returns the index of the first member in memberList whose sort letter equals section,
     * scanning up to the adapter's count, or -1 when none match or the list is empty; since
     * memberList is kept sorted, that index is the start of the letter's group.
     */
    public int getPositionForSection(int section) {
        int position = -1;
        if (memberList.size() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                String sortStr = memberList.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    position = i;
                    break;
                } else {
                    continue;
                }
            }
        }

        return position;
    }
}
