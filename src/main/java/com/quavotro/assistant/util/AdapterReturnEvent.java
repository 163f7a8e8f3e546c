/*
 * Immutable carrier pairing a type string with a TaskZhiPaiEntity.DataBean, both set once in the
 * constructor and exposed only through getters.
 */
package com.quavotro.assistant.util;

import com.quavotro.assistant.model.TaskZhiPaiEntity;

/**
 * 任务适配器事件回传
 */
public class AdapterReturnEvent {

    private String type;
    private TaskZhiPaiEntity.DataBean data;///装载数据... data
    //构造方法
    public AdapterReturnEvent(String type,TaskZhiPaiEntity.DataBean data)
    {
        this.type=type;
        this.data=data;
    }
    public String getType() {
        return type;
    }
    public TaskZhiPaiEntity.DataBean getData() {
        return data;
    }

}
