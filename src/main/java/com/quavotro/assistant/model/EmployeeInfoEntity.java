/*
 * Holds one employee's profile: name, address, avatar and gender strings, the store the employee
 * belongs to, the roles held and the tenant id. It extends neither BaseEntity nor BaseResponse, so
 * it carries only these fields. EmployeeListEntity reuses its RolesBean and DeliveryCenterBean for
 * each list row.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 一个员工（member/employee/view.jhtml 的 data）
 */
public class EmployeeInfoEntity {

    private String nickName;
    private String address;
    private String headImg;
    private String gender;
    private DeliveryCenterBean deliveryCenter;
    /**
     * An employee can hold several roles; the list is null unless something sets it.
     */
    private List<RolesBean> roles;
    private TenantBean tenant;

    public String getNickName() {
        return nickName;
    }

    public String getAddress() {
        return address;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getGender() {
        return gender;
    }

    public DeliveryCenterBean getDeliveryCenter() {
        return deliveryCenter;
    }

    public List<RolesBean> getRoles() {
        return roles;
    }

    public TenantBean getTenant() {
        return tenant;
    }

    /** 所在门店 */
    public static class DeliveryCenterBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class RolesBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class TenantBean {
        /**
         * A long, unlike the int ids used for stores and roles.
         */
        private long id;

        public long getId() {
            return id;
        }
    }
}
