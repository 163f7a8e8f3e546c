package com.quavotro.assistant.model;

import java.io.Serializable;

/**
 * One promotion a product or a store takes part in: its name ("限时折扣" for a timed discount) and
 * type (buyfree, seckill, mail, coupon …).
 */
public class PromotionsEntity implements Serializable {
    private int id;
    private String name;
    private String type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }
}
