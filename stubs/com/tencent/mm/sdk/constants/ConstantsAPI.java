/* Stand-in for the WeChat SDK (a sign-in and pay service, not served); see openapi/WXAPIFactory. */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_UNKNOWN = 0;
    int COMMAND_SENDAUTH = 1;
}
