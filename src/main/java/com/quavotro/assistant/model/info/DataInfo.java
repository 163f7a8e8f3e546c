package com.quavotro.assistant.model.info;

/**
 * 只看 message 的返回（发消息、成为会员等）
 */
public class DataInfo extends BaseEntity {
}
