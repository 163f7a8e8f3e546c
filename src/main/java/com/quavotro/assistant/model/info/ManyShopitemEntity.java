/*
 * One item line of a group-sale order, read-only: the product id, name, thumbnail, price,
 * quantity, and the chosen spec and color as strings. There are no setters, so every value comes
 * from the deserialized order reply.
 */
package com.quavotro.assistant.model.info;

/**
 * 众卖订单里的一件商品
 */
public class ManyShopitemEntity {

    private long productId;
    private String name;
    private String thumbnail;
    private double price;
    private int quantity;
    private String spec;
    private String color;

    public long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSpec() {
        return spec;
    }

    public String getColor() {
        return color;
    }
}
