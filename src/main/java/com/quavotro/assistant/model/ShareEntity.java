/*
 * Share payload of five strings; it can be passed whole through Java serialization because every
 * field is a String, which is itself serializable.
 */
package com.quavotro.assistant.model;

import java.io.Serializable;

/**
 * 分享的内容：链接、标题、描述、缩略图和类型
 */
public class ShareEntity implements Serializable {
    private String url;
    private String title;
    private String description;
    private String thumbnail;
    private String type;

    public String getUrl() {
        return url;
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

    public String getType() {
        return type;
    }
}
