/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseResp (old WeChat SDK package, not served). errCode 0 =
 * done, -2 = cancelled by the user.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    public abstract int getType();
}
