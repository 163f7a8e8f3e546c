/*
 * Read-only record for a card or a bank, with the display fields logo, bkgColor and type. It is
 * Serializable, so a chosen card can be passed between screens in an Intent.
 */
package com.quavotro.assistant.model.monitor;

import java.io.Serializable;

/**
 * 一张银行卡（member/bank/list.jhtml 的一行）；选银行时也用它表示一家银行（id 为 bankInfoId）
 */
public class BankCard implements Serializable {

    private long id;
    private String bankName;
    private String cardNo;
    private String logo;
    private String bkgColor;
    private String type;

    public long getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getLogo() {
        return logo;
    }

    public String getBkgColor() {
        return bkgColor;
    }

    public String getType() {
        return type;
    }
}
