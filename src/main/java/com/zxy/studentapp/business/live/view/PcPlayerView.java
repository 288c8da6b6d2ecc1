/*
 * Owns a native player panel that sits over the page's content. initView inflates it, keeps its
 * video, document and collect children, and adds it hidden to the activity's content view.
 * initView must run first, because every other method uses those fields. Controllers then fill the
 * panel with showPlayer, toggle the document area, update the collect label and clear it with
 * releaseVod. Most methods post their work to the UI thread, so they can be called from any
 * thread.
 */
package com.zxy.studentapp.business.live.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldetra.utils.LivePlugin;
import com.zhixueyun.commonlib.utils.ToastUtils;
import com.zxy.hldx.R;

/**
 * PC直播和回放的原生播放器，盖在web页面上方；每个方法都在UI线程执行
 */
public class PcPlayerView {
    private final Activity activity;
    private View playerView;
    private FrameLayout videoLayout;
    private FrameLayout docLayout;
    private TextView collectView;

    public PcPlayerView(Activity activity, LivePlugin livePlugin) {
        this.activity = activity;
    }

    //添加到页面上，先隐藏
    public void initView() {
        // Inflated with a null parent; the layout params are set when the panel is added below.
        playerView = LayoutInflater.from(activity).inflate(R.layout.pc_player_view, null);
        videoLayout = playerView.findViewById(R.id.pc_video);
        docLayout = playerView.findViewById(R.id.pc_doc);
        collectView = playerView.findViewById(R.id.pc_collect);
        playerView.setVisibility(View.GONE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    //显示视频和文档
    public void showPlayer(View video, View doc) {
        activity.runOnUiThread(() -> {
            // On the UI thread, runOnUiThread runs this call at once, so the old views are removed
            // before the new ones are added.
            releaseVod();
            videoLayout.addView(video);
            if (doc != null) {
                docLayout.addView(doc);
            }
            playerView.setVisibility(View.VISIBLE);
        });
    }

    public void toast(String text) {
        activity.runOnUiThread(() -> ToastUtils.show(activity, text));
    }

    //显示或隐藏文档，没有文档时提示
    public void optionDoc(boolean show, boolean docsEmpty) {
        activity.runOnUiThread(() -> {
            if (show && docsEmpty) {
                ToastUtils.show(activity, "暂无文档");
            }
            // Example: show true with no docs gives the tip and a hidden area, show true with docs
            // makes the area visible, and show false always hides it.
            docLayout.setVisibility(show && !docsEmpty ? View.VISIBLE : View.GONE);
        });
    }

    public void getCollect(boolean collect) {
        // true sets the collected label and false the plain one; nothing else on the panel
        // changes.
        activity.runOnUiThread(() -> collectView.setText(collect ? "已收藏" : "收藏"));
    }

    public void hidePlayer() {
        activity.runOnUiThread(() -> playerView.setVisibility(View.GONE));
    }

    //移除播放的视频和文档
    public void releaseVod() {
        activity.runOnUiThread(() -> {
            videoLayout.removeAllViews();
            docLayout.removeAllViews();
        });
    }

    //横屏时播放器铺满屏幕
    public void onConfigurationChanged(Configuration newConfig) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape makes the panel fill the screen, while portrait sizes it to its content.
        playerView.getLayoutParams().height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The portrait video height is 220dp converted to pixels: density 2.0 gives 440 px and
        // density 3.0 gives 660 px.
        videoLayout.getLayoutParams().height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (220 * activity.getResources().getDisplayMetrics().density);
        // The params objects were changed in place, which does not trigger a new layout, so one is
        // requested here.
        playerView.requestLayout();
    }
}
