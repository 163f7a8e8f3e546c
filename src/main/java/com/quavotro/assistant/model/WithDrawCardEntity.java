/*
 * Server reply that lists bank cards; getData gives the list, and each DataBean entry holds an id,
 * a bank name and a card number.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * 可提现的银行卡（member/bank/list.jhtml）
 */
public class WithDrawCardEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String bankName;
        private String cardNo;
    }
}
