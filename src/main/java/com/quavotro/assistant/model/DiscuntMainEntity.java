/*
 * Holds the timed-discount list reply. Each DataBean gives a discount id, the product it applies
 * to, the product's name and image, the discount and market prices, a begin and an end time, and a
 * maximum quantity.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * member/promotion/list.jhtml for type=seckill: the timed discounts, each with its product.
 */
public class DiscuntMainEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The discount's own int id; productId is a separate long, so the two are different
         * numbers of different widths.
         */
        private int id;
        private long productId;
        private String thumbnail;
        private String fullName;
        private double price;
        private double marketPrice;
        private long beginDate;
        private long endDate;
        /**
         * An int with no default of its own, so a missing limit reads as 0.
         */
        private int maximumQuantity;

        public int getId() {
            return id;
        }

        public long getProductId() {
            return productId;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getFullName() {
            return fullName;
        }

        public double getPrice() {
            return price;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public int getMaximumQuantity() {
            return maximumQuantity;
        }
    }
}
