/*
 * Serializable holder for two float amounts and a boolean flag, with plain accessors that store
 * values unchecked.
 */
package com.quavotro.assistant.model;

import java.io.Serializable;

public class BenefitEntity implements Serializable{
   private float brokerage;
    private float agency;
    /**
     * Boolean field named with an "is" prefix, so its accessors are isUnion() and setUnion(), and
     * it reads false until set.
     */
    private boolean isUnion;

    public void setBrokerage(float brokerage) {
        this.brokerage = brokerage;
    }

    public void setAgency(float agency) {
        this.agency = agency;
    }

    public boolean isUnion() {
        return isUnion;
    }

    public void setUnion(boolean union) {
        isUnion = union;
    }

    public float getBrokerage() {
        return brokerage;
    }

    public float getAgency() {
        return agency;
    }
}
