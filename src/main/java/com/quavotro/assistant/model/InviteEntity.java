/*
 * Holds the shop invite share card: a title, a description, a page url and a thumbnail, all
 * reached through getData. data is null unless something sets it.
 */
package com.quavotro.assistant.model;

/**
 * 店铺邀请的分享内容（member/tenant/invite.jhtml 的整个返回）
 */
public class InviteEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Same four-field shape as FullMailShareEntity, but a separate nested type.
     */
    public static class DataBean {
        private String title;
        private String description;
        private String url;
        private String thumbnail;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
