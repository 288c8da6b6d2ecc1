/*
 * Holds the parameters of the current live session in one shared instance. GenseeLive.startLive
 * writes them, and each write replaces the last.
 */
package com.zxy.gensee.utils;

import com.gensee.entity.InitParam;

/**
 * 保存当前直播的参数，移动端直播页面从这里读取
 */
public class DemoConfig {
    private static final DemoConfig INSTANCE = new DemoConfig();
    private InitParam initParam;

    public static DemoConfig getIns() {
        return INSTANCE;
    }

    public InitParam getInitParam() {
        return initParam;
    }

    public void setInitParam(InitParam initParam) {
        this.initParam = initParam;
    }
}
