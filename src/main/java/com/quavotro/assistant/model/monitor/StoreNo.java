/*
 * Reply describing one store: its name, address, phone, sn and default flag, an Area with an id
 * and a full name, and a Location with lat and lng doubles. It extends the BaseEntity from the
 * model package, not the one in model.info.
 */
package com.quavotro.assistant.model.monitor;

import com.quavotro.assistant.model.BaseEntity;

/**
 * 一家门店（member/delivery_center/view.jhtml 的整个返回）
 */
public class StoreNo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String address;
        private String mobile;
        private boolean isDefault;
        private String sn;
        private Area area;
        private Location location;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * The getter keeps the isIsDefault form so that its name follows the field isDefault;
         * renaming the field would change which JSON key fills it.
         */
        public boolean isIsDefault() {
            return isDefault;
        }

        public String getSn() {
            return sn;
        }

        public Area getArea() {
            return area;
        }

        public Location getLocation() {
            return location;
        }
    }

    /**
     * Area and Location are static nested classes with no link back to DataBean, so each can be
     * read and passed on by itself.
     */
    public static class Area {
        private int id;
        private String fullName;

        public int getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }
    }

    public static class Location {
        /**
         * lat and lng are plain doubles with no range check here.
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
}
