/*
 * Result of looking up a scanned code: the caller branches on data.type and uses data.no as the
 * number of the matching record.
 */
package com.quavotro.assistant.model.info;

/**
 * 扫到的码（scan.jhtml）：data.type 为码的用途（如 refund），data.no 为它对应的单号
 */
public class SaoMaInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String no;

        public String getType() {
            return type;
        }

        public String getNo() {
            return no;
        }
    }
}
