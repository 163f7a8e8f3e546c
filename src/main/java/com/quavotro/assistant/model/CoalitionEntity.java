package com.quavotro.assistant.model;

/**
 * A merchant alliance (商盟): its members, its lowest brokerage (a fraction), and whether my store
 * is in it.
 */
public class CoalitionEntity {
    private int id;
    private String name;
    private String image;
    private int tenantNumber;
    private double brokerage;
    private boolean isUnion;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getTenantNumber() {
        return tenantNumber;
    }

    public double getBrokerage() {
        return brokerage;
    }

    public boolean isUnion() {
        return isUnion;
    }
}
