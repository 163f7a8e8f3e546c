/*
 * Task progress per assignee, a list under data. Each entry pairs a target, a done amount and a
 * progress text for four kinds of task: sale, share, invite and coupon.
 */
package com.quavotro.assistant.model;

import com.quavotro.assistant.json.BaseResponse;

import java.util.List;

/**
 * 任务查看：member/task/queryTask.jhtml 的 data，每位被指派人一项（目标、已完成、完成度百分数）
 */
public class TaskLookEntity extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;
        /**
         * The sale target and done value are doubles, while the share, invite and coupon figures
         * are long counts.
         */
        private double sale;
        private double doSale;
        /**
         * Progress values are text holding a percentage number, so parse them before comparing;
         * they are not computed from the target and done fields here.
         */
        private String proSale;
        private long share;
        private long doShare;
        private String proShare;
        private long invite;
        private long doInvite;
        private String proInvite;
        private long coupon;
        private long doCoupon;
        private String proCoupon;

        public String getNickName() {
            return nickName;
        }

        public double getSale() {
            return sale;
        }

        public double getDoSale() {
            return doSale;
        }

        public String getProSale() {
            return proSale;
        }

        public long getShare() {
            return share;
        }

        public long getDoShare() {
            return doShare;
        }

        public String getProShare() {
            return proShare;
        }

        public long getInvite() {
            return invite;
        }

        public long getDoInvite() {
            return doInvite;
        }

        public String getProInvite() {
            return proInvite;
        }

        public long getCoupon() {
            return coupon;
        }

        public long getDoCoupon() {
            return doCoupon;
        }

        public String getProCoupon() {
            return proCoupon;
        }
    }
}
