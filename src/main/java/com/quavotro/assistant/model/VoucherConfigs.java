/*
 * Integer codes: voucher states 1 to 4 and detail kinds 5 to 6; the fields are static but not
 * final.
 */
package com.quavotro.assistant.model;

public class VoucherConfigs {
    public static  int VOUCHE_UNUSE   = 1;
    public static  int VOUCHE_UNSTART = 2;
    public static  int VOUCHE_USED    = 3;
    public static  int VOUCHE_OVERDUE = 4;

    public static  int VOUCHE_DETAIL_SEND = 5;
    public static  int VOUCHE_DETAIL_USE  = 6;
}
