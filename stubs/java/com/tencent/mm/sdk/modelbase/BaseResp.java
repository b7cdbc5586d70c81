package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's response base (com.tencent.mm.sdk.modelbase.BaseResp): errCode 0 is success. */
public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
