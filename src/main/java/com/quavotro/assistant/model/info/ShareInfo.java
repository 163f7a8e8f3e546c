/*
 * Pairs BaseEntity's shared fields with one ShareEntity payload, exposed through getData and
 * setData without checks.
 */
package com.quavotro.assistant.model.info;

import com.quavotro.assistant.model.ShareEntity;

import java.io.Serializable;

public class ShareInfo extends BaseEntity implements Serializable{

    private ShareEntity data;

    public ShareEntity getData() {
        return data;
    }

    public void setData(ShareEntity data) {
        this.data = data;
    }

}
