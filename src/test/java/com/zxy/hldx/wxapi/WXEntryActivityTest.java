/*
 * Checks that WeChat's answers, which arrive as intent extras of the entry activities, reach the
 * JS call waiting through WechatPlugin, and that each entry activity finishes itself.
 */
package com.zxy.hldx.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.zxy.studentapp.MainActivity;

import org.apache.cordova.Bridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat opens the entry activity with its answer in the intent. */
    private static Activity answer(Class<? extends Activity> entry, int errCode) {
        // Builds an auth response as WeChat would send it; toBundle writes it into the extras the
        // entry activity reads.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "c1";
        resp.state = "login";
        resp.country = "CN";
        resp.lang = "zh_CN";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return Robolectric.buildActivity(entry, new Intent().putExtras(bundle)).setup().get();
    }

    @Test
    public void loginAnswerReachesTheWaitingCall() throws Exception {
        // With no login waiting, the entry activity still finishes.
        assertTrue(answer(WXEntryActivity.class, BaseResp.ErrCode.ERR_OK).isFinishing());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Bridge.init(main);
        Bridge.exec(main, "WechatPlugin", "login", "[]");
        assertTrue(answer(WXEntryActivity.class, BaseResp.ErrCode.ERR_OK).isFinishing());
        // ERR_OK arrives as a success (S, not kept, status 1) with code, state, country and lang
        // in JSON.
        Bridge.await(main, "S01 WechatPlugin1 {\"code\":\"c1\",\"state\":\"login\",\"country\":\"CN\",\"lang\":\"zh_CN\"}");

        Bridge.exec(main, "WechatPlugin", "login", "[]");
        // The entry activity of the other package delivers too, and a cancel arrives as status 9
        // (ERROR) carrying the cancel message.
        answer(com.zxy.leader.wxapi.WXEntryActivity.class, BaseResp.ErrCode.ERR_USER_CANCEL);
        Bridge.await(main, "F09 WechatPlugin1 s用户点击取消并返回");

        // The pay entry activity also finishes on an answer.
        assertTrue(answer(WXPayEntryActivity.class, BaseResp.ErrCode.ERR_OK).isFinishing());
    }
}
