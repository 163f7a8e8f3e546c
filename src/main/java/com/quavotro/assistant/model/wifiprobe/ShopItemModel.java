/*
 * Read-only store choice with an id, a name and an address; it is Serializable so a picked store
 * can be put into an Intent.
 */
package com.quavotro.assistant.model.wifiprobe;

import java.io.Serializable;

/**
 * 一家门店（选择要设置探针的门店）
 */
public class ShopItemModel implements Serializable {

    private long id;
    private String name;
    private String address;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
