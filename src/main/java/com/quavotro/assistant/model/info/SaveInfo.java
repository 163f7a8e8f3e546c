/*
 * Reply reduced to data.id, the id of the saved record; it matches SavaProductInfo field for
 * field.
 */
package com.quavotro.assistant.model.info;

/**
 * member/contact/save.jhtml: the saved share record
 */
public class SaveInfo extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long id;

        public long getId() {
            return id;
        }
    }
}
