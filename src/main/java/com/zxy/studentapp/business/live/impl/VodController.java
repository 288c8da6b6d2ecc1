/*
 * Plays a recorded session in the shared PcPlayerView. initVod builds the replay parameters, stops
 * any replay already running and shows the new VodSite's view. releaseVod stops the replay and
 * clears the view. pause, resume and destroy act only while a replay exists.
 */
package com.zxy.studentapp.business.live.impl;

import android.app.Activity;

import com.gensee.entity.InitParam;
import com.gensee.vod.VodSite;
import com.zxy.studentapp.business.live.bean.GenseeDetailBean;
import com.zxy.studentapp.business.live.bean.GenssInitBean;
import com.zxy.studentapp.business.live.bean.InitParamsProvider;
import com.zxy.studentapp.business.live.view.PcPlayerView;

/**
 * 回放：在播放器中播放录制的直播
 */
public class VodController {
    private final Activity activity;
    private final PcPlayerView pcPlayerView;
    private VodSite vodSite;

    public VodController(Activity activity, PcPlayerView pcPlayerView) {
        this.activity = activity;
        this.pcPlayerView = pcPlayerView;
    }

    public void initVod(GenseeDetailBean genseeDetailBean, GenssInitBean genssInitBean, String vodPass, String vodId) {
        // A null init bean and parameters the provider cannot build both end in the same toast,
        // and any current replay keeps playing.
        InitParam initParam = genssInitBean == null ? null
                : new InitParamsProvider().initVodeParams(genseeDetailBean, genssInitBean.getName(), vodPass, vodId);
        if (initParam == null) {
            pcPlayerView.toast("无法播放该回放");
            return;
        }
        // The old replay is stopped before the new VodSite is made, so at most one replay runs at
        // a time.
        releaseVod(pcPlayerView);
        vodSite = new VodSite();
        // A replay has no document view, so null keeps the doc area empty.
        pcPlayerView.showPlayer(vodSite.play(activity, initParam), null);
    }

    public void releaseVod(PcPlayerView playerView) {
        if (vodSite != null) {
            vodSite.stop();
            // Cleared so that pause, resume and a second release do nothing until the next
            // initVod.
            vodSite = null;
            playerView.releaseVod();
        }
    }

    public void onPause(boolean multitasking) {
        if (vodSite != null) {
            vodSite.pause();
        }
    }

    public void onResume(boolean multitasking) {
        if (vodSite != null) {
            vodSite.resume();
        }
    }

    public void onDestroy() {
        releaseVod(pcPlayerView);
    }
}
