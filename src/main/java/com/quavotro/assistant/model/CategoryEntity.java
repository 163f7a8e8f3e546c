/*
 * Category with a long id and a name. It is Serializable so it can travel in a Bundle or Intent
 * extra.
 */
package com.quavotro.assistant.model;

import java.io.Serializable;

/**
 * 商品分类（平台分类或店铺分类）
 */
public class CategoryEntity implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
