package com.quavotro.assistant.model;

/**
 * 主营类目。AreaActivity 只声明了这个类型的字段而没有用到它，所以这里没有成员。
 */
public class MainCatoryEntity {
}
