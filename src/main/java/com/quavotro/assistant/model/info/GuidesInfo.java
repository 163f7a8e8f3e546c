/*
 * Read-only row for one shopping guide in a store's member counts; there are no setters or
 * constructor, so every value comes from deserializing the server reply, which matches JSON keys
 * to field names.
 */
package com.quavotro.assistant.model.info;

/**
 * 门店的一位导购与其会员数（member/associator/guideList 的 guides 一项）
 */
public class GuidesInfo {

    private long memberId;
    private String nickName;
    private String headImg;
    private int numbers;
    private int addNum;

    public long getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getNumbers() {
        return numbers;
    }

    public int getAddNum() {
        return addNum;
    }
}
