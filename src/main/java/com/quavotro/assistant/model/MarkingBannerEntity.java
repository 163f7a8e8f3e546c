/*
 * Holds the marketing banner reply as a list of pages, each with an image, a title and a link url.
 * The list is null unless something sets it.
 */
package com.quavotro.assistant.model;

import java.util.List;

/**
 * member/index/advertising.jhtml: the marketing banner's pages (image, title, link).
 */
public class MarkingBannerEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String title;
        private String url;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
