/*
 * Read-only row for one store's member counts: the store id, its name, numbers and addNum, filled
 * from the reply, with no setters.
 */
package com.quavotro.assistant.model.info;

/**
 * 一家门店的会员数（member/associator/list 的 deliveryCenters 一项）
 */
public class VipTypeInfo {

    private long deliveryCenterId;
    private String name;
    private int numbers;
    private int addNum;

    public long getDeliveryCenterId() {
        return deliveryCenterId;
    }

    public String getName() {
        return name;
    }

    public int getNumbers() {
        return numbers;
    }

    public int getAddNum() {
        return addNum;
    }
}
