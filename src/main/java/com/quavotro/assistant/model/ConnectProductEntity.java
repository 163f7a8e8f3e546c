/*
 * Product row type: a thumbnail, a full name, a price and the names of its promotions.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 可关联的商品列表：每个商品的图、名称、价格和参加的促销
 */
public class ConnectProductEntity extends BaseEntity {

    /**
     * The outer class adds no field to BaseEntity, so this nested type is the one that carries a
     * product row.
     */
    public static class DataBean {
        private String thumbnail;
        private String fullName;
        private double price;
        private List<PromotionsBean> promotions;

        public String getThumbnail() {
            return thumbnail;
        }

        public String getFullName() {
            return fullName;
        }

        public double getPrice() {
            return price;
        }

        public List<PromotionsBean> getPromotions() {
            return promotions;
        }

        /**
         * Only each promotion's name is read from the JSON.
         */
        public static class PromotionsBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
