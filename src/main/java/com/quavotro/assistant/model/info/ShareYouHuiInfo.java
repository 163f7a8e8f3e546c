/*
 * Reply listing the coupons or red packets a user can pick from to share. Each entry has an id, an
 * amount, a minimum price, send and total counts, and a validity window given in epoch
 * milliseconds.
 */
package com.quavotro.assistant.model.info;

import java.util.List;

/**
 * A list of coupons or red packets to pick one to share
 */
public class ShareYouHuiInfo extends BaseEntity {

    private List<data> data;

    public List<data> getData() {
        return data;
    }

    public static class data {
        private long id;
        /**
         * Unlike the numeric fields this is a string, so the server's text reaches the screen
         * without any number formatting.
         */
        private String amount;
        private int minimumPrice;
        /**
         * sendCount and count are stored as separate counts; any relation between them is set by
         * the server.
         */
        private int sendCount;
        private int count;
        /** epoch ms */
        private long startDate;
        /**
         * Same epoch-millisecond unit as startDate.
         */
        private long endDate;

        public long getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public int getMinimumPrice() {
            return minimumPrice;
        }

        public int getSendCount() {
            return sendCount;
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
