/*
 * Logged-in member profile: identity, contact, verification and store status fields, a list of
 * roles and the member's enterprise. authStatus is the one field with a setter, so it alone can
 * change after parsing; every other field is read-only. The nested area type stands apart, and no
 * member field refers to it.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 登录的会员（member/view.jhtml 的 data）：身份、认证和店铺状态，角色和所属的企业
 */
public class StoresIdEntity {

    private long id;
    private String name;
    private String nickName;
    private String disPlayName;
    private String mobile;
    private String phone;
    private String headImg;
    private String idNo;
    private String rank;
    private String bankCard;
    /**
     * weixinBind reads false when the response omits it, the same as not bound.
     */
    private boolean weixinBind;
    /**
     * authStatus, tenantStatus and partnerStatus are plain strings; callers compare them as text
     * and must handle null.
     */
    private String authStatus;
    private String auth_descr;
    private String tenantStatus;
    private String partnerStatus;
    /**
     * roles may be null or empty; each Roles entry carries only a name.
     */
    private List<Roles> roles;
    /**
     * tenant is null when the response omits it, so check it before reading its id or name.
     */
    private Tenant tenant;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDisPlayName() {
        return disPlayName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getRank() {
        return rank;
    }

    public String getBankCard() {
        return bankCard;
    }

    public boolean isWeixinBind() {
        return weixinBind;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuth_descr() {
        return auth_descr;
    }

    public String getTenantStatus() {
        return tenantStatus;
    }

    public String getPartnerStatus() {
        return partnerStatus;
    }

    public List<Roles> getRoles() {
        return roles;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public static class Tenant {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Roles {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * 定位得到的地区
     */
    public static class AreaEntity {
        private int id;
        private String fullName;

        public int getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }
    }

}
