/*
 * Reply whose only value read is data.id; it has the same shape as SaveInfo, so either class can
 * read this reply.
 */
package com.quavotro.assistant.model.info;

/**
 * 保存分享内容（member/contact/save.jhtml）的返回，data.id 是保存的分享记录
 */
public class SavaProductInfo extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long id;

        public long getId() {
            return id;
        }
    }
}
