/*
 * Holds one page of the order list. Each DataBean gives an order's id, serial number, consignee,
 * creation time, amount, freight, status text and the thumbnails of its items. Its nested status
 * and item beans hold a single field each, unlike the fuller beans in OrderDetailEntity.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * member/trade/list.jhtml and member/associator/tradeList.jhtml: one page of orders, each with its
 * status text and item thumbnails.
 */
public class OrderListMainEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String sn;
        private String consignee;
        /** Epoch milliseconds. */
        private String create_date;
        private double amount;
        private double freight;
        /**
         * Carries only desc, so no machine-readable status code is available from a list row.
         */
        private FinalOrderStatusBean finalOrderStatus;
        private List<OrderItemsBean> orderItems;

        public int getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getCreate_date() {
            return create_date;
        }

        public double getAmount() {
            return amount;
        }

        public double getFreight() {
            return freight;
        }

        public FinalOrderStatusBean getFinalOrderStatus() {
            return finalOrderStatus;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public static class FinalOrderStatusBean {
            private String desc;

            public String getDesc() {
                return desc;
            }
        }

        public static class OrderItemsBean {
            private String thumbnail;

            public String getThumbnail() {
                return thumbnail;
            }
        }
    }
}
