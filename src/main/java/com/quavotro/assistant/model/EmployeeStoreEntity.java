/*
 * Holds the store list reply as DataBean items, each an int id and a name. It has the same shape
 * as EmployeeInfoEntity.DeliveryCenterBean but is a separate type.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 可选的门店（member/delivery_center/list.jhtml 的整个返回）
 */
public class EmployeeStoreEntity extends BaseEntity {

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
