/*
 * Holds the order statistics reply. It has two totals, paying members and average spend, and three
 * per-day series for orders placed, paid and shipped. Each series entry is a day's millisecond
 * time with an int count. The three lists are independent of each other, so pairing them by day
 * means matching getTime values.
 */
package com.quavotro.assistant.model;

import com.quavotro.assistant.json.BaseResponse;

import java.util.List;

/**
 * 订单统计：member/dataStatistics/order/summary.jhtml 的 data，每个列表一天一项（time 为当天毫秒）
 */
public class DataOrderTongjiEntity extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int payMembers;
        /**
         * A double, so an average such as 10 / 3 comes back as 3.3333333333333335; round or format
         * it before showing it.
         */
        private double averageMoney;
        /**
         * Each of the three lists is null, not empty, when nothing sets it.
         */
        private List<OrdersListBean> ordersList;
        private List<PaysListBean> paysList;
        private List<DeliverysListBean> deliverysList;

        public int getPayMembers() {
            return payMembers;
        }

        public double getAverageMoney() {
            return averageMoney;
        }

        public List<OrdersListBean> getOrdersList() {
            return ordersList;
        }

        public List<PaysListBean> getPaysList() {
            return paysList;
        }

        public List<DeliverysListBean> getDeliverysList() {
            return deliverysList;
        }

        public static class OrdersListBean {
            private long time;
            private int orders;

            public long getTime() {
                return time;
            }

            public int getOrders() {
                return orders;
            }
        }

        public static class PaysListBean {
            private long time;
            private int pays;

            public long getTime() {
                return time;
            }

            public int getPays() {
                return pays;
            }
        }

        public static class DeliverysListBean {
            private long time;
            private int deliverys;

            public long getTime() {
                return time;
            }

            public int getDeliverys() {
                return deliverys;
            }
        }
    }
}
