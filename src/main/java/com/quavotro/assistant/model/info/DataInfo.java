package com.quavotro.assistant.model.info;

/**
 * 只带 message 的返回（如扫码成为会员）
 */
public class DataInfo extends BaseEntity {
}
