/*
 * Holds one main business category as an int id and a name, both read-only.
 */
package com.quavotro.assistant.model;

/**
 * 主营类目（member/tenant_category/list.jhtml 的 data 中的一项）
 */
public class MainCatoryEntity {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
