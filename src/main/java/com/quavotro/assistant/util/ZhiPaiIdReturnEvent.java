/*
 * Event that carries a list of TaskZhiPaiEntity.DataBean; getDatas returns the same list reference
 * the constructor received.
 */
package com.quavotro.assistant.util;

import com.quavotro.assistant.model.TaskZhiPaiEntity;

import java.util.List;

public class ZhiPaiIdReturnEvent {
    private List<TaskZhiPaiEntity.DataBean> datas;
    public ZhiPaiIdReturnEvent(List<TaskZhiPaiEntity.DataBean> datas){
        this.datas=datas;
    }

    public List<TaskZhiPaiEntity.DataBean> getDatas() {
        return datas;
    }
}
