package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's request base (not served). */
public abstract class BaseReq {
}
