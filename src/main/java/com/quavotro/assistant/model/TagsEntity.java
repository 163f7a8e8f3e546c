/*
 * Product tag holding a numeric id, which callers can read and set.
 */
package com.quavotro.assistant.model;

/**
 * 商品标签：2 新品，5 推荐
 */
public class TagsEntity {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
