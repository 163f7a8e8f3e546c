/*
 * Holder for a product entry as listed for gift management. It keeps identifiers, names, pricing,
 * stock figures, flags and a list of attached promotions, each promotion carried as a nested id
 * and name pair. Accessors pass values straight through with no checks, and unset references read
 * null while numbers read 0.
 */
package com.quavotro.assistant.model;

import java.util.List;

public class GiftManagerEntity {

    /**
     * Typed as Object, so callers must cast it, and it is null until set.
     */
    private Object pageModel;
    private int id;
    private String sn;
    private String barcode;
    private String fullName;
    /**
     * Field name spelled hasSpecication, so its accessors are isHasSpecication and
     * setHasSpecication.
     */
    private boolean hasSpecication;
    /**
     * Named with an "is" prefix, so the accessors are isGift() and setGift(). It reads false by
     * default.
     */
    private boolean isGift;
    private String thumbnail;
    /**
     * Typed as Object, unlike thumbnail, which is a String, so any value may be stored here.
     */
    private Object medium;
    private double price;
    private double marketPrice;
    private String unit;
    /**
     * Stock, sales and hits are independent ints, and nothing here keeps sales at or below stock.
     */
    private int stock;
    private int sales;
    private int hits;
    /**
     * Long with no setter-side check, and 0 until set.
     */
    private long modify_date;
    /**
     * Read through getQuantity and 0 unless assigned.
     */
    private int quantity;
    /**
     * The list reference is kept as given, so it may be null or empty, and later changes to the
     * caller's list show through getPromotions.
     */
    private List<PromotionsEntity> promotions;

    public void setPageModel(Object pageModel) {
        this.pageModel = pageModel;
    }

    public Object getPageModel() {
        return pageModel;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setMedium(Object medium) {
        this.medium = medium;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setHasSpecication(boolean hasSpecication) {
        this.hasSpecication = hasSpecication;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setModify_date(long modify_date) {
        this.modify_date = modify_date;
    }

    public void setPromotions(List<PromotionsEntity> promotions) {
        this.promotions = promotions;
    }

    public int getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getFullName() {
        return fullName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Object getMedium() {
        return medium;
    }

    public double getPrice() {
        return price;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isHasSpecication() {
        return hasSpecication;
    }

    public int getStock() {
        return stock;
    }

    public int getSales() {
        return sales;
    }

    public int getHits() {
        return hits;
    }

    public long getModify_date() {
        return modify_date;
    }

    public List<PromotionsEntity> getPromotions() {
        return promotions;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    /**
     * Minimal promotion entry of an int id and a name, nested so it travels inside the product
     * entry.
     */
    public static class PromotionsEntity {
        private int id;
        private String name;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
