/*
 * Cordova entry point for WeChat login: the "login" action passes its callback to the shared
 * WechatSDKLogic, which keeps it until WeChat answers.
 */
package com.zxy.studentapp.business.share;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;

/**
 * js: cordova.exec(success, fail, "WechatPlugin", "login", [])，微信的登录结果由WXEntryActivity回复
 */
public class WechatPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) {
        if ("login".equals(action)) {
            WechatSDKLogic.getInstance(cordova.getActivity()).login(callbackContext);
            // Returning true without sending a result keeps the JS call pending until the answer
            // arrives.
            return true;
        }
        // Cordova reports any other action to the page as an invalid action.
        return false;
    }
}
