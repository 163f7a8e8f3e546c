/*
 * Gson target for a list of categories, each with an int id and a name.
 */
package com.quavotro.assistant.model;

import java.io.Serializable;
import java.util.List;

/**
 * The tenant's goods categories (member/product_category_tenant/roots.jhtml).
 */
public class ChooseCategoryEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so that a chosen row can be passed in a Bundle or Intent extra.
     */
    public static class DataBean implements Serializable {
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
