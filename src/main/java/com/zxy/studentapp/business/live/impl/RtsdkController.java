/*
 * Adds the room's interactive controls to the PC player by giving the base class an RtSdk as its
 * Player, so joining, docs and lifecycle work as before. It swaps in publishing parameters for the
 * join. It replaces the empty chat, mirror, camera, hand-up and microphone methods with calls on
 * the same RtSdk.
 */
package com.zxy.studentapp.business.live.impl;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.room.RtSdk;
import com.veldetra.utils.LivePlugin;
import com.zxy.studentapp.business.live.bean.GenseeDetailBean;
import com.zxy.studentapp.business.live.bean.GenssInitBean;
import com.zxy.studentapp.business.live.bean.InitParamsProvider;

/**
 * 讲师进入PC直播：在播放器之上有聊天、举手、麦克风、摄像头和镜像
 */
public class RtsdkController extends PlayerSdkController {
    private final RtSdk rtSdk;

    public RtsdkController(LivePlugin livePlugin) {
        this(livePlugin, new RtSdk());
    }

    private RtsdkController(LivePlugin livePlugin, RtSdk rtSdk) {
        // The same instance goes to the base class and to rtSdk, so both fields act on one object.
        super(livePlugin, rtSdk);
        this.rtSdk = rtSdk;
    }

    @Override
    protected InitParam initParams(GenssInitBean genssInitBean, GenseeDetailBean genseeDetailBean) {
        return new InitParamsProvider().initPcPublishParams(genssInitBean, genseeDetailBean);
    }

    @Override
    public void chatLive(ChatMsg chatMsg) {
        rtSdk.chat(chatMsg);
    }

    @Override
    public void setOriginAs(boolean isOriginAs) {
        // The three mirror setters differ only in the first argument they pass to mirror.
        rtSdk.mirror(0, isOriginAs);
    }

    @Override
    public void setOriginLop(boolean isOriginLop) {
        rtSdk.mirror(1, isOriginLop);
    }

    @Override
    public void setOriginVideo(boolean isOriginVideo) {
        rtSdk.mirror(2, isOriginVideo);
    }

    @Override
    public void cameraLive(boolean isLeftCamera) {
        rtSdk.switchCamera(isLeftCamera);
    }

    @Override
    public void roomHandup() {
        // Hand up and hand down share one call, told apart by its flag.
        rtSdk.handUp(true);
    }

    @Override
    public void roomHanddown() {
        rtSdk.handUp(false);
    }

    @Override
    public void closeMic() {
        rtSdk.closeMic();
    }
}
