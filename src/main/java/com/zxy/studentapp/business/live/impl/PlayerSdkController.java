/*
 * Runs a live room for the PC live flow on top of a Player and draws it in a PcPlayerView. start
 * keeps the view and joins the room with this object as the listener, so the player's onInited and
 * onErr come back here. Success shows the player's video and document views, while failures go to
 * JS as tips. The other PcLiveOptionInter methods either forward to the player or, for features
 * this player lacks, do nothing; RtsdkController overrides those with real calls.
 */
package com.zxy.studentapp.business.live.impl;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.player.Player;
import com.gensee.qa.QaQuestion;
import com.gensee.routine.UserInfo;
import com.veldetra.utils.LivePlugin;
import com.zxy.studentapp.business.live.bean.GenseeDetailBean;
import com.zxy.studentapp.business.live.bean.GenssInitBean;
import com.zxy.studentapp.business.live.bean.InitParamsProvider;
import com.zxy.studentapp.business.live.controller.PcLiveMessageHandler;
import com.zxy.studentapp.business.live.controller.PcLiveOptionInter;
import com.zxy.studentapp.business.live.view.PcPlayerView;

/**
 * 学员观看PC直播：无聊天，无举手的播放器；直播间的结果通过Player.OnPlayListener回到本类
 */
public class PlayerSdkController implements PcLiveOptionInter, Player.OnPlayListener {
    protected final LivePlugin livePlugin;
    protected final Player player;
    protected PcPlayerView pcPlayerView;
    protected UserInfo self;

    public PlayerSdkController(LivePlugin livePlugin) {
        this(livePlugin, new Player());
    }

    /**
     * Lets a subclass supply its own Player, so player and the subclass's field can be the same
     * object.
     */
    protected PlayerSdkController(LivePlugin livePlugin, Player player) {
        this.livePlugin = livePlugin;
        this.player = player;
    }

    /**
     * Overridable hook; RtsdkController returns publishing parameters instead.
     */
    protected InitParam initParams(GenssInitBean genssInitBean, GenseeDetailBean genseeDetailBean) {
        return new InitParamsProvider().initPlayerParams(genssInitBean, genseeDetailBean);
    }

    @Override
    public void start(GenssInitBean genssInitBean, GenseeDetailBean genseeDetailBean, PcPlayerView pcPlayerView) {
        // Must be set before the doc and UI methods below run, since each of them dereferences it.
        this.pcPlayerView = pcPlayerView;
        player.join(livePlugin.cordova.getActivity(), initParams(genssInitBean, genseeDetailBean), this);
    }

    @Override
    public boolean isDocsEmpty() {
        return player.getDocs().isEmpty();
    }

    @Override
    public void qaAddLive(String qaInfo) {
        player.question(qaInfo);
    }

    @Override
    public void chatLive(ChatMsg chatMsg) {
        // the plain player has no chat
    }

    @Override
    public void getQAInfo(QaQuestion qaQuestion, int errorCode) {
        // The question object is passed to JS unchanged under LIVE_QA.
        PcLiveMessageHandler.getInstance().sendMsgToJs(PcLiveMessageHandler.LIVE_QA, qaQuestion);
    }

    @Override
    public void getChatInfo(UserInfo userInfo, String chatMsg, String e) {
        PcLiveMessageHandler.getInstance().sendChatMsgToJs(userInfo, chatMsg, e);
    }

    @Override
    public void liveTip(String tip) {
        PcLiveMessageHandler.getInstance().sendMsgToJs(PcLiveMessageHandler.LIVE_TIP, tip);
    }

    // the plain player has no camera, mirroring, hand-up or microphone: these stay empty
    @Override
    public void setOriginAs(boolean isOriginAs) {
    }

    @Override
    public void setOriginLop(boolean isOriginLop) {
    }

    @Override
    public void setOriginVideo(boolean isOriginVideo) {
    }

    @Override
    public void cameraLive(boolean isLeftCamera) {
    }

    @Override
    public void roomHandup() {
    }

    @Override
    public void roomHanddown() {
    }

    @Override
    public void closeMic() {
    }

    @Override
    public void hideDoc() {
        // The view gets both the wanted state and whether the player has any docs, so an empty
        // list shows a tip instead of the panel.
        pcPlayerView.optionDoc(false, isDocsEmpty());
    }

    @Override
    public void showDoc() {
        pcPlayerView.optionDoc(true, isDocsEmpty());
    }

    @Override
    public void refreshUI() {
        pcPlayerView.showPlayer(player.getVideoView(), player.getDocView());
    }

    @Override
    public void setSelf(UserInfo userInfo) {
        self = userInfo;
    }

    @Override
    public void onDocOpenOrCloes(boolean isOpen) {
        // The player reports the doc panel state, and the view applies it with the same empty-docs
        // rule as showDoc.
        pcPlayerView.optionDoc(isOpen, isDocsEmpty());
    }

    @Override
    public void onInited(String neterror) {
        // A null or empty error string means the join succeeded and the views are attached; any
        // other text is shown as a tip.
        if (neterror == null || neterror.isEmpty()) {
            refreshUI();
        } else {
            liveTip(neterror);
        }
    }

    @Override
    public void onErr(int netErr) {
        // Example: netErr -1 produces the tip with -1 appended.
        liveTip("加入直播失败，错误码：" + netErr);
    }

    @Override
    public void onPause(boolean multitasking) {
        player.pause();
    }

    @Override
    public void onResume(boolean multitasking) {
        player.resume();
    }

    @Override
    public void onRelease() {
        // leave ends this session in the room, while onDestroy calls release to free the player
        // itself.
        player.leave();
    }

    @Override
    public void onDestroy() {
        player.release();
    }
}
