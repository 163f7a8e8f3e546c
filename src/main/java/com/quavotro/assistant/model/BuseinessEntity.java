/*
 * Serializable holder for two parallel groups of figures, each with an amount and a total as
 * doubles and a count as a long, read and written only through plain getters and setters.
 */
package com.quavotro.assistant.model;

import java.io.Serializable;

public class BuseinessEntity implements Serializable{
    /**
     * Fields form two groups, i_to_he and he_to_i, with the same three kinds each. Unset doubles
     * read 0.0 and unset longs read 0.
     */
    private double i_to_he_amount;
    private double i_to_he_total;
    private long i_to_he_valume;
    private double he_to_i_amount;
    private double he_to_i_total;
    private long he_to_i_valume;

    public double getI_to_he_amount() {
        return i_to_he_amount;
    }

    public void setI_to_he_amount(double i_to_he_amount) {
        this.i_to_he_amount = i_to_he_amount;
    }

    public double getHe_to_i_amount() {
        return he_to_i_amount;
    }

    public void setHe_to_i_amount(double he_to_i_amount) {
        this.he_to_i_amount = he_to_i_amount;
    }

    public double getHe_to_i_total() {
        return he_to_i_total;
    }

    public void setHe_to_i_total(double he_to_i_total) {
        this.he_to_i_total = he_to_i_total;
    }

    public long getHe_to_i_valume() {
        return he_to_i_valume;
    }

    public void setHe_to_i_valume(long he_to_i_valume) {
        this.he_to_i_valume = he_to_i_valume;
    }

    public double getI_to_he_total() {
        return i_to_he_total;
    }

    public void setI_to_he_total(double i_to_he_total) {
        this.i_to_he_total = i_to_he_total;
    }

    public long getI_to_he_valume() {
        return i_to_he_valume;
    }

    public void setI_to_he_valume(long i_to_he_valume) {
        this.i_to_he_valume = i_to_he_valume;
    }
}
