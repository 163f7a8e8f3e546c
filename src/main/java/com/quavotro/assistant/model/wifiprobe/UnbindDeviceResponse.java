/*
 * Reply from the probe service; success is shown by data.code compared as a string, so callers
 * test it against "0", not a number, and data may be absent.
 */
package com.quavotro.assistant.model.wifiprobe;

import java.io.Serializable;

/**
 * 探针接口的返回：data.code 为 "0" 表示成功，data.msg 是给用户看的文字
 */
public class UnbindDeviceResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
