/*
 * Carries one optional ShareProductEntity.DataBean; the no-argument constructor leaves it null, so
 * receivers must expect getDataBean to return null.
 */
package com.quavotro.assistant.events;

import com.quavotro.assistant.model.ShareProductEntity;

public class FinishActivityEvent {

    private ShareProductEntity.DataBean dataBean;
    public FinishActivityEvent(ShareProductEntity.DataBean dataBean){
        this.dataBean = dataBean;
    }

    public FinishActivityEvent() {
    }

    public ShareProductEntity.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(ShareProductEntity.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
