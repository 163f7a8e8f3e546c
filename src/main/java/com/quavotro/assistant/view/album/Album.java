/*
 * Plain value holding one image folder's name, a sample image path and its image count.
 */
package com.quavotro.assistant.view.album;

public class Album {
    public String name;
    public String firstImgPath;
    public int count;

    public Album(String name, String firstImgPath, int count) {
        this.name = name;
        this.firstImgPath = firstImgPath;
        this.count = count;
    }
}
