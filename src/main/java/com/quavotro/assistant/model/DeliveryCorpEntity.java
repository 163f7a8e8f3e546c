package com.quavotro.assistant.model;

import java.util.List;

/**
 * member/delivery_corp/list.jhtml: the courier companies an order can be shipped with.
 */
public class DeliveryCorpEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
