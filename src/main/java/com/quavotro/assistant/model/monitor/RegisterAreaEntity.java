package com.quavotro.assistant.model.monitor;

/**
 * 地区（area/roots.jhtml、area/childrens.jhtml 的 data 中的一项）：列表里显示 name，选中后返回 id 和 fullName
 */
public class RegisterAreaEntity {

    private int id;
    /** 本级的名称，如 "西湖区" */
    private String name;
    /** 带上级的全称，如 "浙江省杭州市西湖区" */
    private String fullName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }
}
