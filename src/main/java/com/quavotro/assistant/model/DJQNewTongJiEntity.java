/*
 * Gson target for coupon claim records, each with an avatar, a name, an amount and two long
 * timestamps.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * member/coupon/receive/list.jhtml: who claimed a coupon, when, and when it was used (0: not yet).
 */
public class DJQNewTongJiEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String headImg;
        private String name;
        private double amount;
        private long createDate;
        /**
         * A missing key also leaves this field at 0, the same as a claim whose coupon was never
         * used.
         */
        private long userDate;

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getUserDate() {
            return userDate;
        }
    }
}
