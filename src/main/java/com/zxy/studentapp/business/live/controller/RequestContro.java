/*
 * Sends the live flow's HTTP requests through HttpUtils, one method per server endpoint, each
 * built from the URLs in the GenssInitBean. Every request goes through request, which adds the
 * cookie, reads the body as text and hands it to the caller's callback on the activity's UI
 * thread. A failed request never reaches the callback; its message goes to JS as a live tip
 * instead, so a caller that chains requests stops at that point.
 */
package com.zxy.studentapp.business.live.controller;

import android.app.Activity;

import com.veldetra.utils.LivePlugin;
import com.zxy.studentapp.business.live.bean.GenssInitBean;
import com.zxy.studentapp.common.http.HttpUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直播相关的服务端请求，每个请求都带上js传来的cookie，结果在主线程回调
 */
public class RequestContro {
    private final GenssInitBean genssInitBean;
    private final Activity activity;
    private final LivePlugin livePlugin;

    public interface RequestCallback {
        void onResult(String result);
    }

    public RequestContro(GenssInitBean genssInitBean, Activity activity, LivePlugin livePlugin) {
        this.genssInitBean = genssInitBean;
        this.activity = activity;
        this.livePlugin = livePlugin;
    }

    //获取uid，返回uid及errorCode
    public void getAccess(RequestCallback callback) {
        request(new Request.Builder().url(genssInitBean.getAccessUrl()), callback);
    }

    /**
     * A non-zero error code is told to JS as a tip; returns true when the flow must stop.
     */
    public boolean judgeErrorCode(long errorCode) {
        // Example: 0 returns false and the flow goes on, while 401 sends a tip ending in 401 and
        // returns true.
        if (errorCode != 0) {
            PcLiveMessageHandler.getInstance().sendMsgToJs(PcLiveMessageHandler.LIVE_TIP, "直播访问失败，错误码：" + errorCode);
            return true;
        }
        return false;
    }

    //直播详情
    public void getDetail(RequestCallback callback) {
        // Example: hostUrl h and id 42 request h/42.
        request(new Request.Builder().url(genssInitBean.getHostUrl() + "/" + genssInitBean.getId()), callback);
    }

    //是否为讲师，返回"true"或"false"
    public void judgeLecture(RequestCallback callback) {
        request(new Request.Builder().url(genssInitBean.getJudgeLecture()), callback);
    }

    //同步移动端直播状态：1开始，0未开始
    public void startUpStatus(int status, RequestCallback callback) {
        // Sends a form-encoded body such as status=1 with PUT.
        FormBody body = new FormBody.Builder().add("status", String.valueOf(status)).build();
        request(new Request.Builder().url(genssInitBean.getPutmobileUrl()).put(body), callback);
    }

    private void request(Request.Builder builder, RequestCallback callback) {
        // A null cookie sends the request without a Cookie header.
        if (genssInitBean.getCookie() != null) {
            builder.header("Cookie", genssInitBean.getCookie());
        }
        HttpUtils.getInsatance(activity).request(builder.build(), new HttpUtils.HttpCallback() {
            @Override
            public void sucCallback(Response response) throws IOException {
                // The body is read here, before switching threads, and only the resulting string
                // is posted to the UI thread.
                String result = response.body().string();
                activity.runOnUiThread(() -> callback.onResult(result));
            }

            @Override
            public void failedCallback(String err) {
                activity.runOnUiThread(() -> PcLiveMessageHandler.getInstance().sendMsgToJs(PcLiveMessageHandler.LIVE_TIP, err));
            }
        });
    }
}
