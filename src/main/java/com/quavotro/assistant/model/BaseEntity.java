package com.quavotro.assistant.model;

import com.quavotro.assistant.json.BaseResponse;

/**
 * 实体的基类：带服务器返回的 message
 */
public class BaseEntity extends BaseResponse {
}
