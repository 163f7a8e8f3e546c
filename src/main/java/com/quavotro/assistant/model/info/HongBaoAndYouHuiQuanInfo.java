/*
 * Reply whose data object holds what is needed to share one item: the body content plus title,
 * description and thumbnail, all as read-only strings.
 */
package com.quavotro.assistant.model.info;

/**
 * coupon/article.jhtml: the share text of a coupon, red packet, cash coupon or article
 */
public class HongBaoAndYouHuiQuanInfo extends BaseEntity {

    /**
     * Stays null when the reply carries no data object, so read it before calling any of the Data
     * getters.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String content;
        private String title;
        private String description;
        private String thumbnail;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
