/*
 * Handles WeChat SDK callbacks for this package. onCreate and onNewIntent hand the intent to the
 * API object from the WechatSDKLogic singleton, and its handleIntent dispatches to onReq or
 * onResp. onResp turns the response code into success or error on the singleton's current callback
 * context, and then finishes. Login responses go through auth, which sends their fields as JSON.
 * If there is no API object or no context, control goes to the empty startMainActivity instead.
 */
package com.zxy.leader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zxy.studentapp.business.share.WechatSDKLogic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 改类为微信登录及分享回调支持类，为了更好的适用，
 * 此类只应该有支持，但应该无业务逻辑
 * */

public class EntryActivity extends Activity implements IWXAPIEventHandler{


    /**
     * Exceptions are printed and the activity is left open, since finish is called only from onReq
     * and onResp.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if(WechatSDKLogic.getInstance(EntryActivity.this).getWxAPI() == null){
                startMainActivity();
            }else {
                WechatSDKLogic.getInstance(EntryActivity.this).getWxAPI().handleIntent(getIntent(),this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent reflects the newest delivery.
        setIntent(intent);
        try {
            if(WechatSDKLogic.getInstance(EntryActivity.this).getWxAPI() == null){
                startMainActivity();
            }else {
                WechatSDKLogic.getInstance(EntryActivity.this).getWxAPI().handleIntent(intent, this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Incoming WeChat requests are ignored, and the activity closes.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("ShareLogic",baseResp.toString());

        // Without a pending callback context there is no one to answer, so the result is dropped
        // after startMainActivity and this activity closes.
        if(WechatSDKLogic.getInstance(EntryActivity.this).getCurrentCallbackContext() == null){
            startMainActivity();
            finish();
            return;
        }

        // Codes other than OK map to fixed error strings, and unknown codes use the default one.
        // Every case then falls through to finish.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A successful login goes to auth for its code, and every other successful type
                // gets a bare success.
                if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
                    auth(baseResp);
                }else {
                    WechatSDKLogic.getInstance(EntryActivity.this).getCurrentCallbackContext().success();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                WechatSDKLogic.getInstance(EntryActivity.this).getCurrentCallbackContext().error("用户点击取消并返回");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                WechatSDKLogic.getInstance(EntryActivity.this).getCurrentCallbackContext().error("授权失败");
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                WechatSDKLogic.getInstance(EntryActivity.this).getCurrentCallbackContext().error("发送失败");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                WechatSDKLogic.getInstance(EntryActivity.this).getCurrentCallbackContext().error("微信不支持");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                WechatSDKLogic.getInstance(EntryActivity.this).getCurrentCallbackContext().error("普通错误");
                break;
            default:
                WechatSDKLogic.getInstance(EntryActivity.this).getCurrentCallbackContext().error("未知错误");
                break;
        }
        finish();
    }

    /**
     * The cast depends on onResp having checked for COMMAND_SENDAUTH before calling here.
     */
    protected void auth(BaseResp resp){
        //针对认证的
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        Log.d("ShareLogic",authResp.toString());
        JSONObject json = new JSONObject();
        try {
            json.put("code",authResp.code);
            json.put("state",authResp.state);
            json.put("country",authResp.country);
            json.put("lang",authResp.lang);
        }catch (JSONException e){
            // If a put fails, the error is logged and the partly filled object is still returned
            // through success.
            Log.e("ShareLogic",e.getMessage());
        }
        WechatSDKLogic.getInstance(EntryActivity.this).getCurrentCallbackContext().success(json);
    }

    /**
     * A no-op in this class, so the fallback branches only finish where onResp does.
     */
    protected void startMainActivity(){}

}
