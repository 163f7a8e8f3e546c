/*
 * A response holder with getters only. data carries the member list and the server time, and
 * pageModel the paging details. A field never filled stays null, or 0 for currentDate.
 */
package com.quavotro.assistant.db;

import com.quavotro.assistant.model.PageModel;
import com.quavotro.assistant.model.info.BaseEntity;

import java.util.List;

/**
 * member/associator/listAll、listNew 的返回：会员和服务器当前时间（下次同步的起点）
 */
public class MembersInfo extends BaseEntity {

    private Data data;
    private PageModel pageModel;

    public Data getData() {
        return data;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public static class Data {
        private List<Member> members;
        private long currentDate;

        public List<Member> getMembers() {
            return members;
        }

        public long getCurrentDate() {
            return currentDate;
        }
    }
}
