package com.quavotro.assistant.model;

import java.util.List;

/**
 * An alliance store to share (member/unionmerchant/tenantList): name, address, grade, its number
 * of products, commission (agency, a fraction), main category, logo and promotions.
 */
public class ShareStore {
    private long id;
    private String shortName;
    private String address;
    private float grade;
    private int products;
    private double agency;
    private String tenantCategoryName;
    private String thumbnail;
    private List<PromotionsEntity> promotions;

    public long getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAddress() {
        return address;
    }

    public float getGrade() {
        return grade;
    }

    public int getProducts() {
        return products;
    }

    public double getAgency() {
        return agency;
    }

    public String getTenantCategoryName() {
        return tenantCategoryName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<PromotionsEntity> getPromotions() {
        return promotions;
    }
}
