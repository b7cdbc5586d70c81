package com.tencent.mm.sdk.constants;

/** Stand-in for the WeChat SDK's command types (com.tencent.mm.sdk.constants.ConstantsAPI). */
public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
