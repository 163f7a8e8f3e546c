package com.quavotro.assistant.model.info;

/**
 * member/coupon/add.jhtml's answer: data is the new coupon's id.
 */
public class FinishYouhuiquanInfo extends BaseEntity {
    private long data;

    public long getData() {
        return data;
    }
}
