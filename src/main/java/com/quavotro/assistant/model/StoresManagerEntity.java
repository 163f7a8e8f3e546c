package com.quavotro.assistant.model;

/**
 * 门店
 */
public class StoresManagerEntity {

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
