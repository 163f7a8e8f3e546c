package com.quavotro.assistant.model;

/**
 * 提现结果（member/cash/save.jhtml、member/wallet/weixinWallet.jhtml）
 */
public class WithdrawResultEntity extends BaseEntity {
}
