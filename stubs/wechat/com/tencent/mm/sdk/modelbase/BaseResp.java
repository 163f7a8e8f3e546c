package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's answer: its type (5 = pay) and errCode (0 ok, -1 error, -2 cancelled). */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
