/*
 * Bridges the web page's live-streaming calls to a native controller. Cordova calls initialize
 * once, which builds a GenseeNewController around this plugin so that the controller can push
 * results back through sendMessageToJS. Each later execute records that call's CallbackContext and
 * forwards the action to the matching LiveConInter method. Cordova's lifecycle events are
 * forwarded the same way. The stored callback is shared state: whichever action came last receives
 * every following message.
 */
package com.veldetra.utils;

import android.content.res.Configuration;

import com.zhixueyun.commonlib.utils.GsonInstance;
import com.zxy.studentapp.business.live.controller.GenseeNewController;
import com.zxy.studentapp.business.live.controller.LiveConInter;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播插件：js的每个action交给GenseeNewController同名的方法处理，结果通过sendMessageToJS发回js
 */
public class LivePlugin extends CordovaPlugin {
    /**
     * Replaced on each execute, so sendMessageToJS always answers the latest JS call; it is null
     * until the first one.
     */
    private CallbackContext mCallbackContext = null;
    private LiveConInter liveController;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Built before any execute can run; the controller is given this plugin so it can call
        // sendMessageToJS.
        liveController = new GenseeNewController(this);
        liveController.initialize(cordova, webView);
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        // Saved before dispatch, so messages sent while the controller handles this action already
        // reach this callback.
        this.mCallbackContext = callbackContext;
        switch (action) {
            case "vod":
                liveController.vod(args, callbackContext);
                break;
            case "toast":
                liveController.toast(args, callbackContext);
                break;
            case "hideDoc":
                liveController.hideDoc(args, callbackContext);
                break;
            case "leaveLive":
                liveController.leaveLive(args, callbackContext);
                break;
            case "startLive":
                liveController.startLive(args, callbackContext);
                break;
            case "chatLive":
                liveController.chatLive(args, callbackContext);
                break;
            case "qaLive":
                liveController.qaLive(args, callbackContext);
                break;
            case "getCollect":
                liveController.getCollect(args, callbackContext);
                break;
            default:
                // Returning false tells Cordova the action is unknown, and Cordova reports that
                // back to JS as an invalid action.
                return false;
        }
        return true;
    }

    /**
     * Answers the kept JS call with {"code": code, "data": data}; the callback stays alive for the next message.
     */
    public void sendMessageToJS(String code, Object data) {
        // Messages sent before any execute are dropped here.
        if (mCallbackContext != null) {
            Map<String, Object> message = new HashMap<>();
            message.put("code", code);
            message.put("data", data);
            try {
                // Gson turns the map into a JSON string, e.g. code "1" and data "ok" give an
                // object with those two keys. That string is reparsed as a JSONObject for the
                // PluginResult, and if the parse fails nothing reaches JS.
                PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject(GsonInstance.getIntance().toJson(message)));
                result.setKeepCallback(true);
                mCallbackContext.sendPluginResult(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause(boolean multitasking) {
        // Cordova's pause, resume, destroy and configuration events go straight to the controller;
        // the plugin does no work of its own here.
        liveController.onPause(multitasking);
    }

    @Override
    public void onResume(boolean multitasking) {
        liveController.onResume(multitasking);
    }

    @Override
    public void onDestroy() {
        liveController.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        liveController.onConfigurationChanged(newConfig);
    }
}
