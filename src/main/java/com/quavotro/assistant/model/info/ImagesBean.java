package com.quavotro.assistant.model.info;

import java.io.Serializable;

/** One image of a post in the social feed. */
public class ImagesBean implements Serializable {
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }
}
