/*
 * Holds one product's full detail: identity and text fields, four money values, weight, two stock
 * counts, specifications, category links, member prices, tags and images. Variant products sit in
 * products as further GoodDetailEntity objects, so each variant has every field the parent has.
 * Many fields here have setters, so an instance can be edited in place after it is built. Fields
 * with only a getter, such as fullName, sn, description, content and weight, keep whatever the
 * object was built with.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 商品详情（member/product/view.jhtml、coupon/article.jhtml 的 data）；规格商品在 products 中，
 * 每个规格商品的 name、color 是它的两个规格值
 */
public class GoodDetailEntity {
    /**
     * A long, so ids beyond int range are kept; setId overwrites the value on this instance only.
     */
    private long id;
    private String name;
    private String fullName;
    private String sn;
    private String unit;
    private String barcode;
    private String color;
    private String spec;
    private String descriptionapp;
    private String description;
    private String content;
    private String thumbnail;
    private String title;
    /**
     * The prices are doubles, so a value like 19.9 is stored inexactly. Format them to two places
     * for display and compare them with a tolerance rather than with ==.
     */
    private double price;
    private double marketPrice;
    private double wholePrice;
    private double fee;
    private double weight;
    /**
     * stock and allocatedStock are two separate ints, and both are 0 when absent. Nothing in this
     * class combines them into one count.
     */
    private int stock;
    private int allocatedStock;
    private List<SpecEntity> specification;
    /**
     * Each variant's name and color carry its two spec values. setProducts stores the given list
     * reference, so later changes to that list show up here, and a caller still holding the old
     * list no longer sees this object's variants.
     */
    private List<GoodDetailEntity> products;
    /**
     * Two separate category links, productCategory and productCategoryTenant. Each is null unless
     * something sets it.
     */
    private CategoryEntity productCategory;
    private CategoryEntity productCategoryTenant;
    /**
     * Getter only, so member prices stay as the object was built with and cannot be replaced
     * through this class.
     */
    private List<MemberPricesEntity> memberPrices;
    private List<TagsEntity> tags;
    private List<ProductImagesEntity> productImages;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getSn() {
        return sn;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getDescriptionapp() {
        return descriptionapp;
    }

    public void setDescriptionapp(String descriptionapp) {
        this.descriptionapp = descriptionapp;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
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

    public double getWholePrice() {
        return wholePrice;
    }

    public void setWholePrice(double wholePrice) {
        this.wholePrice = wholePrice;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getWeight() {
        return weight;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getAllocatedStock() {
        return allocatedStock;
    }

    public void setAllocatedStock(int allocatedStock) {
        this.allocatedStock = allocatedStock;
    }

    public List<SpecEntity> getSpecification() {
        return specification;
    }

    public List<GoodDetailEntity> getProducts() {
        return products;
    }

    public void setProducts(List<GoodDetailEntity> products) {
        this.products = products;
    }

    public CategoryEntity getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(CategoryEntity productCategory) {
        this.productCategory = productCategory;
    }

    public CategoryEntity getProductCategoryTenant() {
        return productCategoryTenant;
    }

    public void setProductCategoryTenant(CategoryEntity productCategoryTenant) {
        this.productCategoryTenant = productCategoryTenant;
    }

    public List<MemberPricesEntity> getMemberPrices() {
        return memberPrices;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }

    public void setTags(List<TagsEntity> tags) {
        this.tags = tags;
    }

    public List<ProductImagesEntity> getProductImages() {
        return productImages;
    }
}
