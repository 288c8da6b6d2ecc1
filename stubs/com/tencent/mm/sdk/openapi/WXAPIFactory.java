/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and pay service that no registry serves: only the
 * members that the app calls. An answer travels in an intent's extras (toBundle / fromBundle); IWXAPI.handleIntent
 * reads it and calls the handler, and a request sent from here reaches no WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                // Always returns false and sends nothing, unlike the WeChat SDK, which hands the
                // request to the WeChat app.
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle bundle = intent == null ? null : intent.getExtras();
                if (bundle == null || !bundle.containsKey("wx_command_type")) {
                    return false;
                }
                int type = bundle.getInt("wx_command_type");
                if (bundle.getBoolean("wx_is_request")) {
                    BaseReq req = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Req() : new BaseReq() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                    req.fromBundle(bundle);
                    handler.onReq(req);
                } else {
                    BaseResp resp = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp() : new BaseResp() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                    resp.fromBundle(bundle);
                    handler.onResp(resp);
                }
                return true;
            }
        };
    }
}
