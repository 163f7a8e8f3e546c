/*
 * Latest-version info under data; its four fields are public strings, read directly without
 * getters.
 */
package com.quavotro.assistant.model;

/**
 * 版本信息（common/version.jhtml）：data 为最新的版本
 */
public class VersionEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String version;
        public String type;
        public String descr;
        public String url;
    }
}
