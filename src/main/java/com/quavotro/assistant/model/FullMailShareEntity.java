package com.quavotro.assistant.model;

import java.io.Serializable;

/**
 * What member/promotion/share.jhtml answers for a promotion: the page to share and its card.
 */
public class FullMailShareEntity implements Serializable {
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
