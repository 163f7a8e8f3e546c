package com.quavotro.assistant.model;

import java.util.List;

/**
 * A store of an alliance (member/unionmerchant/tenantList.jhtml): name, address, picture, rating,
 * main category, number of products, commission (a fraction) and the promotions it runs.
 */
public class ShareStore {
    private int id;
    private String shortName;
    private String address;
    private String thumbnail;
    private String tenantCategoryName;
    private float grade;
    private double agency;
    private int products;
    private List<PromotionsEntity> promotions;

    public int getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAddress() {
        return address;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTenantCategoryName() {
        return tenantCategoryName;
    }

    public float getGrade() {
        return grade;
    }

    public double getAgency() {
        return agency;
    }

    public int getProducts() {
        return products;
    }

    public List<PromotionsEntity> getPromotions() {
        return promotions;
    }
}
