/*
 * Holds the member statistics reply as a total member count plus three per-day series: new, lost
 * and net-growth members. Each entry pairs a day's time in milliseconds with an int count.
 * DataBean is reached through getData, and each series through its own getter. The three item
 * classes have the same time-and-count shape but are separate types. Code that lines them up by
 * day must match on getTime, because nothing here ties one list's index to another's.
 */
package com.quavotro.assistant.model;

import com.quavotro.assistant.json.BaseResponse;

import java.util.List;

/**
 * 会员统计：member/dataStatistics/consumer/summary.jhtml 的 data，每个列表一天一项（time 为当天毫秒）
 */
public class DataMemberTongJiEntity extends BaseResponse {
    /**
     * Null until something sets it; getData returns the field as is, so callers must check for
     * null before reading the counts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A plain int, so a missing value reads as 0 and looks the same as a shop with zero
         * members.
         */
        private int memberNum;
        private List<NewAddMemberListBean> newAddMemberList;
        private List<LossMemberListBean> lossMemberList;
        private List<NetGrowthMemberListBean> netGrowthMemberList;

        public int getMemberNum() {
            return memberNum;
        }

        public List<NewAddMemberListBean> getNewAddMemberList() {
            return newAddMemberList;
        }

        public List<LossMemberListBean> getLossMemberList() {
            return lossMemberList;
        }

        public List<NetGrowthMemberListBean> getNetGrowthMemberList() {
            return netGrowthMemberList;
        }

        public static class NewAddMemberListBean {
            private long time;
            private int newAddMember;

            public long getTime() {
                return time;
            }

            public int getNewAddMember() {
                return newAddMember;
            }
        }

        public static class LossMemberListBean {
            private long time;
            private int lossMember;

            public long getTime() {
                return time;
            }

            public int getLossMember() {
                return lossMember;
            }
        }

        public static class NetGrowthMemberListBean {
            private long time;
            private int netGrowthMember;

            public long getTime() {
                return time;
            }

            public int getNetGrowthMember() {
                return netGrowthMember;
            }
        }
    }
}
