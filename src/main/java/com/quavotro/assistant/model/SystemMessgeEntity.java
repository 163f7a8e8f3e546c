/*
 * Message centre summary with five categories, each an unread count plus the newest message. The
 * outer class and MessageBean both implement Serializable, which Java serialization needs because
 * every non-transient field value must be serializable.
 */
package com.quavotro.assistant.model;

import java.io.Serializable;

/**
 * 消息中心（member/message/count.jhtml）：每类消息的未读数和最新的一条（没有时为 null）
 */
public class SystemMessgeEntity implements Serializable {

    /**
     * Counts default to 0 when missing, so 0 means either no unread messages or no data.
     */
    private int order;
    private int account;
    private int message;
    private int review;
    private int activity;
    private MessageBean firstOrder;
    private MessageBean firstAccount;
    private MessageBean firstMessage;
    private MessageBean firstReview;
    private MessageBean firstActivity;

    public int getOrder() {
        return order;
    }

    public int getAccount() {
        return account;
    }

    public int getMessage() {
        return message;
    }

    public int getReview() {
        return review;
    }

    public int getActivity() {
        return activity;
    }

    public MessageBean getFirstOrder() {
        return firstOrder;
    }

    public MessageBean getFirstAccount() {
        return firstAccount;
    }

    public MessageBean getFirstMessage() {
        return firstMessage;
    }

    public MessageBean getFirstReview() {
        return firstReview;
    }

    public MessageBean getFirstActivity() {
        return firstActivity;
    }

    /**
     * 一条消息：内容和时间
     */
    public static class MessageBean implements Serializable {
        private String content;
        /**
         * create_date is a raw long; its unit is not stated here.
         */
        private long create_date;

        public String getContent() {
            return content;
        }

        public long getCreate_date() {
            return create_date;
        }
    }
}
