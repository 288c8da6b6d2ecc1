/*
 * Keeps one process-wide WeChat API handle together with the callback of the latest login. login
 * stores the callback before it sends the auth request, so that the callback is already in place
 * when the answer is read back through getCurrentCallbackContext.
 */
package com.zxy.studentapp.business.share;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zxy.studentapp.BuildConfig;

import org.apache.cordova.CallbackContext;

/**
 * 微信登录：保存等待微信回调的js调用，WXEntryActivity收到微信的结果后回复它
 */
public class WechatSDKLogic {
    private static WechatSDKLogic instance;
    private final IWXAPI wxAPI;
    private CallbackContext currentCallbackContext;

    private WechatSDKLogic(Context context) {
        wxAPI = WXAPIFactory.createWXAPI(context, BuildConfig.WECHATID);
    }

    public static synchronized WechatSDKLogic getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's activity, so the singleton
            // does not hold on to an activity that has finished.
            instance = new WechatSDKLogic(context.getApplicationContext());
        }
        return instance;
    }

    public IWXAPI getWxAPI() {
        return wxAPI;
    }

    public CallbackContext getCurrentCallbackContext() {
        return currentCallbackContext;
    }

    public void login(CallbackContext callbackContext) {
        // A second login made before an answer replaces this callback, so the earlier JS call gets
        // no reply through this object.
        currentCallbackContext = callbackContext;
        SendAuth.Req req = new SendAuth.Req();
        // "snsapi_userinfo" asks for the user-info scope, and WeChat returns state "login"
        // unchanged in its response.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        wxAPI.sendReq(req);
    }
}
