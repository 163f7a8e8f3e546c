/*
 * Pairs a MemberRankEntity with a double price. Both are stored and returned unchanged, and the
 * rank is null until set.
 */
package com.quavotro.assistant.model;

public class MemberPricesEntity {
    private MemberRankEntity memberRank;
    private double price;

    public MemberRankEntity getMemberRank() {
        return memberRank;
    }

    public void setMemberRank(MemberRankEntity memberRank) {
        this.memberRank = memberRank;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

}
