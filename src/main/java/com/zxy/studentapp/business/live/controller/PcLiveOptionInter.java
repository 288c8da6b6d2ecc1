/*
 * Common contract for the two PC live controllers that GenseeNewController chooses between, so it
 * can forward JS actions and Activity lifecycle events without knowing which one is active. start
 * binds a controller to the user and detail beans and the shared player view, and comes first.
 * onRelease ends the session when the user leaves, and onDestroy is the final call.
 */
package com.zxy.studentapp.business.live.controller;

import com.gensee.entity.ChatMsg;
import com.gensee.qa.QaQuestion;
import com.gensee.routine.UserInfo;
import com.zxy.studentapp.business.live.bean.GenseeDetailBean;
import com.zxy.studentapp.business.live.bean.GenssInitBean;
import com.zxy.studentapp.business.live.view.PcPlayerView;

public interface PcLiveOptionInter {

    /**
     * 初始化播放器
     *
     * @param genssInitBean
     * @param genseeDetailBean
     * @param pcPlayerView
     */
    void start(GenssInitBean genssInitBean, GenseeDetailBean genseeDetailBean, PcPlayerView pcPlayerView);

    //判断文档为空
    boolean isDocsEmpty();

    //qa问答
    void qaAddLive(String qaInfo);

    //聊天
    void chatLive(ChatMsg chatMsg);

    //提问反馈
    void getQAInfo(QaQuestion qaQuestion, int errorCode);

    //聊天反馈
    void getChatInfo(UserInfo userInfo, String chatMsg, String e);

    //提示信息
    void liveTip(String tip);

    //是否镜像左右摄像头
    void setOriginAs(boolean isOriginAs);

    //是否镜像左右互动视频
    void setOriginLop(boolean isOriginLop);

    //是否镜像发布视频
    void setOriginVideo(boolean isOriginVideo);

    //摄像头的切换
    void cameraLive(boolean isLeftCamera);

    //隐藏文档列表
    void hideDoc();

    //显示文档列表
    void showDoc();

    //更新视图
    void refreshUI();

    /**
     * 举手发言
     */
    void roomHandup();

    /**
     * 取消举手
     */
    void roomHanddown();

    /**
     * 记录自身初始值
     *
     * @param userInfo
     */
    void setSelf(UserInfo userInfo);

    void closeMic();

    /**
     * 文档打开或关闭
     *
     * @param isOpen
     */
    void onDocOpenOrCloes(boolean isOpen);

    /**
     * 登录结果
     */
    void onInited(String neterror);

    /**
     * 登录失败
     */
    void onErr(int netErr);

    //涉及播放的onResume和onPasue必须调用
    void onPause(boolean multitasking);

    /**
     * Called from the host's onResume with the same multitasking flag that was passed to onPause.
     */
    void onResume(boolean multitasking);

    /**
     * 离开直播间
     */
    void onRelease();

    //当activiy在activity.onDestory中接口必须调用
    void onDestroy();
}
