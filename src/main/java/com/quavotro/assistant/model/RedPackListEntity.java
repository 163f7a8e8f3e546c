/*
 * One page of red packets, parsed as a list under data; the list is null if the key is missing and
 * may be empty, so check both before iterating.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * member/redPacket/list.jhtml: one page of the store's red packets in one state
 */
public class RedPackListEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private double amount;
        /**
         * receiveCount and restCount are separate counts from the server; nothing here keeps their
         * sum in step with a total.
         */
        private int receiveCount;
        private int restCount;
        /** epoch ms */
        private long startDate;
        /**
         * endDate has no unit comment of its own; it is a raw long like startDate.
         */
        private long endDate;
        private String tenantName;
        private String address;

        public int getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }

        public int getReceiveCount() {
            return receiveCount;
        }

        public int getRestCount() {
            return restCount;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getTenantName() {
            return tenantName;
        }

        public String getAddress() {
            return address;
        }
    }
}
