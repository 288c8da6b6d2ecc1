/*
 * Stand-in for the Gensee live SDK (live video service and renderer, not served): plain members that the app's
 * controllers call. Player joins a live as a watcher (room/RtSdk is the lecturer's interactive room): a join answers
 * through the listener as the service would (setSelf, onInited, onDocOpenOrCloes; onErr when the params can't
 * join), a question or chat that is sent comes back through the listener as the room echoes it to everyone, and
 * video and documents are plain views. vod/VodSite plays a recording, view/LiveActivity is the mobile live screen.
 */
package com.gensee.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gensee.entity.InitParam;
import com.gensee.qa.QaQuestion;
import com.gensee.routine.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Player {
    public static final int ERR_PARAM = -100;

    public interface OnPlayListener {
        void setSelf(UserInfo userInfo);

        void onInited(String neterror);

        void onErr(int netErr);

        void getChatInfo(UserInfo userInfo, String chatMsg, String richMsg);

        void getQAInfo(QaQuestion qaQuestion, int errorCode);

        void onDocOpenOrCloes(boolean isOpen);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> docs = new ArrayList<>();
    private OnPlayListener listener;
    private TextView videoView;
    private View docView;
    private String liveId;
    protected UserInfo self;

    public void join(Context context, InitParam param, OnPlayListener listener) {
        this.listener = listener;
        if (param == null || param.getLiveId() == null || param.getJoinPwd() == null) {
            answer(() -> listener.onErr(ERR_PARAM));
            return;
        }
        liveId = param.getLiveId();
        self = new UserInfo(param.getUserId(), param.getNickName());
        videoView = new TextView(context);
        videoView.setGravity(Gravity.CENTER);
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setTextColor(Color.WHITE);
        videoView.setText("直播 " + liveId);
        docView = new View(context);
        docView.setBackgroundColor(Color.WHITE);
        answer(() -> {
            listener.setSelf(self);
            listener.onInited("");
            listener.onDocOpenOrCloes(!docs.isEmpty());
        });
    }

    /** Runs the listener's answer on the main thread, while the room is joined. */
    protected void answer(Runnable runnable) {
        handler.post(() -> {
            if (listener != null) {
                runnable.run();
            }
        });
    }

    protected OnPlayListener listener() {
        return listener;
    }

    public View getVideoView() {
        return videoView;
    }

    public View getDocView() {
        return docView;
    }

    public List<String> getDocs() {
        return docs;
    }

    public void question(String text) {
        QaQuestion question = new QaQuestion(UUID.randomUUID().toString(), text, self.getName());
        answer(() -> listener.getQAInfo(question, 0));
    }

    public void pause() {
        videoView.setText("已暂停 " + liveId);
    }

    public void resume() {
        videoView.setText("直播 " + liveId);
    }

    public void leave() {
        listener = null;
    }

    public void release() {
        leave();
        videoView = null;
        docView = null;
    }
}
