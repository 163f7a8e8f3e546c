package com.quavotro.assistant.model;

/**
 * 绑定银行卡的结果（member/bank/save.jhtml）
 */
public class VerifyCodeEntity extends BaseEntity {
}
