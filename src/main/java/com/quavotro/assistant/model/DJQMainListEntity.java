/*
 * Gson target for a list of coupons with amounts, a minimum price, a count and two long dates.
 */
package com.quavotro.assistant.model;

import java.io.Serializable;
import java.util.List;

/**
 * member/coupon/list.jhtml: the shop's cash coupons of one state; count is what is left to claim.
 */
public class DJQMainListEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so that one coupon can be passed to another screen in an Intent or Bundle.
     */
    public static class DataBean implements Serializable {
        private int id;
        private double amount;
        /**
         * Like every primitive here, it stays 0 when the server omits it.
         */
        private double minimumPrice;
        private int count;
        private long startDate;
        private long endDate;

        public int getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }

        public double getMinimumPrice() {
            return minimumPrice;
        }

        public int getCount() {
            return count;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }
    }
}
