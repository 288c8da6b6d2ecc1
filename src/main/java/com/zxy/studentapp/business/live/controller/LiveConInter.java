/*
 * Declares what LivePlugin forwards: one method per JS action, each given the call's arguments and
 * callback, plus initialize and the lifecycle hooks. LivePlugin.initialize calls initialize before
 * any action. The lifecycle methods receive Cordova's pause, resume, destroy and configuration
 * events unchanged.
 */
package com.zxy.studentapp.business.live.controller;

import android.content.res.Configuration;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

/**
 * What LivePlugin hands to the live controller: each js action has the name of its method.
 */
public interface LiveConInter {

    void initialize(CordovaInterface cordova, CordovaWebView webView);

    void vod(CordovaArgs cordovaArgs, CallbackContext context);

    void toast(CordovaArgs cordovaArgs, CallbackContext context);

    void hideDoc(CordovaArgs cordovaArgs, CallbackContext context);

    void leaveLive(CordovaArgs cordovaArgs, CallbackContext context);

    void startLive(CordovaArgs cordovaArgs, CallbackContext context);

    void chatLive(CordovaArgs cordovaArgs, CallbackContext context);

    void qaLive(CordovaArgs cordovaArgs, CallbackContext context);

    void getCollect(CordovaArgs cordovaArgs, CallbackContext context);

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onPause(boolean multitasking);

    void onResume(boolean multitasking);
}
