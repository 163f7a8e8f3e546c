/*
 * Carries one price with two commission amounts, one tenant-level and one union-level, keyed by
 * unionTenantId; all fields are primitives, so unset values read as 0 or 0.0.
 */
package com.quavotro.assistant.model;

public class UnionTenantEntity {
    /**
     * price : 86
     * tenentBrokerage : 5.18
     * unionTenantId : 1
     * unionBrokerage : 0.86
     */

    private double price ;
    private double tenentBrokerage ;
    private int unionTenantId ;
    private double unionBrokerage ;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTenentBrokerage() {
        return tenentBrokerage;
    }

    public void setTenentBrokerage(double tenentBrokerage) {
        this.tenentBrokerage = tenentBrokerage;
    }

    public int getUnionTenantId() {
        return unionTenantId;
    }

    public void setUnionTenantId(int unionTenantId) {
        this.unionTenantId = unionTenantId;
    }

    public double getUnionBrokerage() {
        return unionBrokerage;
    }

    public void setUnionBrokerage(double unionBrokerage) {
        this.unionBrokerage = unionBrokerage;
    }
}
