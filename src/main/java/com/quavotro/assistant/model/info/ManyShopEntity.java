/*
 * One group-sale order as read-only data: its order number, a status object reduced to its desc
 * text, the ordered items as ManyShopitemEntity rows, the consignee, a creation time in
 * milliseconds, and the money fields amount, freight and makeMoney held as doubles.
 */
package com.quavotro.assistant.model.info;

import java.util.List;

/**
 * 众卖订单：订单号、状态、商品、收货人、成交时间（毫秒）、金额、运费和我赚的钱
 */
public class ManyShopEntity {

    private String sn;
    private FinalOrderStatu finalOrderStatus;
    private List<ManyShopitemEntity> orderItems;
    private String consignee;
    private long create_date;
    private double amount;
    private double freight;
    private double makeMoney;

    public String getSn() {
        return sn;
    }

    public FinalOrderStatu getFinalOrderStatus() {
        return finalOrderStatus;
    }

    public List<ManyShopitemEntity> getOrderItems() {
        return orderItems;
    }

    public String getConsignee() {
        return consignee;
    }

    public long getCreate_date() {
        return create_date;
    }

    public double getAmount() {
        return amount;
    }

    public double getFreight() {
        return freight;
    }

    public double getMakeMoney() {
        return makeMoney;
    }

    /**
     * Wraps the order status so that only its desc text is read; any other status fields in the
     * reply are dropped.
     */
    public static class FinalOrderStatu {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
