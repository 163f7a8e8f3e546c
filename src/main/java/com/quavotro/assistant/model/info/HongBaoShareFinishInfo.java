/*
 * Reply describing a red packet right after it is issued: its amount and frozen amount as doubles,
 * its count, and a validity window given as two epoch-millisecond times.
 */
package com.quavotro.assistant.model.info;

/**
 * member/redPacket/view.jhtml: the red packet just issued
 */
public class HongBaoShareFinishInfo extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private double amount;
        private double freezeAmount;
        private int count;
        /** epoch ms */
        private long startDate;
        /**
         * Same epoch-millisecond unit as startDate, so the two can be compared or subtracted
         * directly.
         */
        private long endDate;

        public double getAmount() {
            return amount;
        }

        public double getFreezeAmount() {
            return freezeAmount;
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
