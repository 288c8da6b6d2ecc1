/*
 * Opens the mobile live page. startLive stores the parameters in the DemoConfig singleton before
 * starting LiveActivity, so the page can read them once it opens. It passes publish to the page as
 * an intent extra.
 */
package com.zxy.gensee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gensee.entity.InitParam;
import com.gensee.view.LiveActivity;
import com.zxy.gensee.utils.DemoConfig;

/**
 * 移动端直播：进入直播或观看直播的整体页面
 */
public class GenseeLive {

    public static void initConfiguration(Context context) {
        // the live SDK's stand-in (stubs/com/gensee) needs no set-up before startLive
    }

    public static void startLive(Activity activity, InitParam initParam, boolean publish) {
        DemoConfig.getIns().setInitParam(initParam);
        activity.startActivity(new Intent(activity, LiveActivity.class).putExtra("publish", publish));
    }
}
