/* Stand-in for the Gensee live SDK (live video service and renderer, not served); see player/Player. */
package com.gensee.vod;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gensee.entity.InitParam;

/**
 * Plays a recording in a plain view.
 */
public class VodSite {
    public interface OnVodListener {
        void onInit(boolean ok);
    }

    private TextView view;
    private String vodId;

    public static void init(Context context, OnVodListener listener) {
        if (listener != null) {
            listener.onInit(true);
        }
    }

    public View play(Context context, InitParam param) {
        vodId = param.getLiveId();
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setText("回放 " + vodId);
        return view;
    }

    public void pause() {
        view.setText("已暂停 " + vodId);
    }

    public void resume() {
        view.setText("回放 " + vodId);
    }

    public void stop() {
        view = null;
    }
}
