/*
 * Shared model for two responses, a delivery-centre list entry and the store view; fields that one
 * response lacks keep their defaults of 0, false or null. Nested Location holds coordinates and
 * TenantCategory holds the main category.
 */
package com.quavotro.assistant.model;

/**
 * 门店（member/delivery_center/list.jhtml 的一项），以及店铺（member/tenant/view.jhtml 的 data）
 */
public class StoresManagerEntity {

    private int id;
    private String name;
    private String address;
    /**
     * The field and its getter are both named isDefault; it reads false when the key is missing.
     */
    private boolean isDefault;
    /**
     * location is null when absent, so check it before reading lat and lng.
     */
    private Location location;
    private String shortName;
    private float grade;
    private String logo;
    private String shopDecoration;
    private String thumbnail;
    private boolean tamPo;
    private boolean noReason;
    private String weixin;
    private String appId;
    private String appSecret;
    private String freightDescr;
    /**
     * employees and deliverys are int counts, while partCount is text and needs parsing before
     * arithmetic.
     */
    private int employees;
    private int deliverys;
    private String partCount;
    private String introduction;
    private TenantCategory tenantCategory;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public Location getLocation() {
        return location;
    }

    public String getShortName() {
        return shortName;
    }

    public float getGrade() {
        return grade;
    }

    public String getLogo() {
        return logo;
    }

    public String getShopDecoration() {
        return shopDecoration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isTamPo() {
        return tamPo;
    }

    public boolean isNoReason() {
        return noReason;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getFreightDescr() {
        return freightDescr;
    }

    public int getEmployees() {
        return employees;
    }

    public int getDeliverys() {
        return deliverys;
    }

    public String getPartCount() {
        return partCount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public TenantCategory getTenantCategory() {
        return tenantCategory;
    }

    public static class Location {
        /**
         * lat and lng are doubles that default to 0.0, which is itself a valid coordinate, so a
         * missing value cannot be told apart from a real one at that point.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    /** 主营类目 */
    public static class TenantCategory {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
