/*
 * Single channel for messages from native live code to the JS page. Callers pass a numeric string
 * code and a payload, and the handler forwards both to the LivePlugin given to setLivePlugin,
 * which must be called before the first send.
 */
package com.zxy.studentapp.business.live.controller;

import com.veldetra.utils.LivePlugin;
import com.gensee.routine.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 跟js交互的消息处理类
 */
public class PcLiveMessageHandler {

    private PcLiveMessageHandler() {

    }

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class Holder {
        private static PcLiveMessageHandler pcLiveMessageHandler = new PcLiveMessageHandler();
    }

    public static PcLiveMessageHandler getInstance() {
        return Holder.pcLiveMessageHandler;
    }

    LivePlugin mLivePlugin;

    public void setLivePlugin(LivePlugin livePlugin) {
        mLivePlugin = livePlugin;
    }

    public static final String LIVE_TIP = "0";
    public static final String LIVE_DETAIL = "1";
    public static final String LIVE_CHAT = "3";
    public static final String LIVE_QA = "4";
    public static final String LIVE_BACK = "5";
    public static final String LIVE_SHARE = "6";
    public static final String LIVE_COLLECT = "7";
    public static final String LIVE_CANCEL_QA = "8";//关闭qa的input界面
    public static final String LIVE_INPUT = "9";//qa输入改变
    public static final String LIVE_JS_TOAST = "10";//js toast显示
    public static final String LIVE_CANCEL_VOD = "11";

    /**
     * Reused for every chat message: it is cleared and refilled under this object's lock, then
     * passed on as the payload.
     */
    Map<String, Object> msgMap = new HashMap<>();

    public void sendMsgToJs(String msgCode, Object object) {
        // Locks on GenseeNewController.class rather than this instance, so sends are serialised with
        // any other code that uses the same lock.
        synchronized (GenseeNewController.class) {
            mLivePlugin.sendMessageToJS(msgCode, object);
        }
    }

    /**
     * 发送聊天信息到js界面
     *
     * @param userInfo
     * @param msg
     */
    public synchronized void sendChatMsgToJs(UserInfo userInfo, String msg, String richMsg) {
        msgMap.clear();
        msgMap.put("userInfo", userInfo);
        msgMap.put("chatMsg", msg);
        msgMap.put("richMsg", "");
        sendMsgToJs(PcLiveMessageHandler.LIVE_CHAT, msgMap);//聊天通过js接口发送
    }
}
