package com.quavotro.assistant.model;

/**
 * The shop's free-shipping ("mail") promotion, as member/promotion/list.jhtml answers for type=mail.
 */
public class FullPackgeEntity {
    private int id;
    private String name;
    private double price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
