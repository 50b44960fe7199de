/*
 * Stand-in for com.tencent.mm.sdk.constants.ConstantsAPI (old WeChat SDK package, not served).
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
