/*
 * Serializable holder for a priced offer that pairs a product with a gift, keeping its quantities,
 * begin and end values, and names and thumbnails for both items. Every setter stores its value as
 * given, and every getter returns it unchanged.
 */
package com.quavotro.assistant.model;

import java.io.Serializable;

public class BuyGiftEntity implements Serializable{
    /**
     * Typed as Object, so any value can be stored here, and callers must cast it to use it.
     */
    private Object pageModel;
    private long id;
    private String name;
    /**
     * Begin and end are plain longs with no ordering check, so an end smaller than the begin is
     * stored as is.
     */
    private long beginDate;
    private long endDate;
    /**
     * Price and market price are independent doubles, and nothing here derives one from the other
     * or compares them.
     */
    private double price;
    private double marketPrice;
    /**
     * Minimum, gift and maximum quantities are separate ints with no check between them. A minimum
     * of 5 with a maximum of 2 is kept unchanged, so callers that need minimum at most maximum
     * must enforce it themselves.
     */
    private int minimumQuantity;
    private int giftQuantity;
    /**
     * The product id is a long, while id on this entity is a separate long for the offer itself.
     */
    private long productId;
    private String fullName;
    private String thumbnail;
    private String giftFullName;
    private String giftThumbnail;
    private int maximumQuantity;

    public void setPageModel(Object pageModel) {
        this.pageModel = pageModel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMinimumQuantity(int minimumQuantity) {
        this.minimumQuantity = minimumQuantity;
    }

    public void setGiftQuantity(int giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setGiftFullName(String giftFullName) {
        this.giftFullName = giftFullName;
    }

    public void setGiftThumbnail(String giftThumbnail) {
        this.giftThumbnail = giftThumbnail;
    }

    public void setMaximumQuantity(int maximumQuantity) {
        this.maximumQuantity = maximumQuantity;
    }

    public Object getPageModel() {
        return pageModel;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public double getPrice() {
        return price;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public int getMinimumQuantity() {
        return minimumQuantity;
    }

    public int getGiftQuantity() {
        return giftQuantity;
    }

    public long getProductId() {
        return productId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getGiftFullName() {
        return giftFullName;
    }

    public String getGiftThumbnail() {
        return giftThumbnail;
    }

    public int getMaximumQuantity() {
        return maximumQuantity;
    }
}
