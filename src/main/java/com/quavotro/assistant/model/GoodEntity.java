/*
 * Holds one row of the product list: id, name, image, unit, prices, earnings, sales, stock, a
 * modification time and the promotions the product takes part in. It also keeps a selected flag
 * that is used only locally. It is Serializable, so writing it succeeds only if every
 * non-transient field it holds is serializable, including each PromotionsEntity in promotions.
 */
package com.quavotro.assistant.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表中的一个商品（member/product/list.jhtml 的 data 项）
 */
public class GoodEntity implements Serializable {
    private long id;
    private String fullName;
    private String thumbnail;
    private String unit;
    private double price;
    private double marketPrice;
    /**
     * makeMoney, sales and modify_date have only getters, unlike price, marketPrice and stock, so
     * local edits cannot change them.
     */
    private double makeMoney;
    private int sales;
    private int stock;
    private long modify_date;
    /** 列表中是否选中，只在本地使用 */
    private boolean selected;

    public long getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUnit() {
        return unit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getMakeMoney() {
        return makeMoney;
    }

    public int getSales() {
        return sales;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public long getModify_date() {
        return modify_date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The promotions the product takes part in (a timed discount is named 限时折扣). */
    private List<PromotionsEntity> promotions;

    public List<PromotionsEntity> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<PromotionsEntity> promotions) {
        this.promotions = promotions;
    }
}
