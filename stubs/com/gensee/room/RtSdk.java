/* Stand-in for the Gensee live SDK (live video service and renderer, not served); see player/Player. */
package com.gensee.room;

import com.gensee.entity.ChatMsg;
import com.gensee.player.Player;

/**
 * The lecturer's interactive room: the player's members, chat, hand-up, microphone, camera and mirroring.
 */
public class RtSdk extends Player {
    private boolean handUp;
    private boolean micOpen = true;
    private boolean leftCamera;
    private final boolean[] mirrors = new boolean[3];

    public void chat(ChatMsg msg) {
        answer(() -> listener().getChatInfo(self, msg.getContent(), msg.getRichText()));
    }

    public void handUp(boolean up) {
        handUp = up;
    }

    public void closeMic() {
        micOpen = false;
    }

    public void switchCamera(boolean left) {
        leftCamera = left;
    }

    //0 左右摄像头，1 互动视频，2 发布视频
    public void mirror(int which, boolean mirror) {
        mirrors[which] = mirror;
    }
}
