package com.quavotro.assistant.model;

/**
 * The whole answer of member/promotion/list.jhtml for type=mail; data.name is empty when the shop
 * has no free-shipping promotion.
 */
public class FullPackgeNewEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
