package com.quavotro.assistant.model;

/**
 * member/coupon/bound.jhtml: only the message (type, content) is read
 */
public class RedTuiGuangBoundEntity extends BaseEntity {
}
