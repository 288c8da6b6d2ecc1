/*
 * Hosts the Cordova web app. onCreate may move the task to the background, then loads the launch
 * page and sets up analytics, broadcast receivers and device helpers. A "com.js.callback"
 * broadcast from native code becomes a JavaScript call in appView, built by toJsFunctionRef and
 * toJsArgument. A second broadcast keeps isQnPlayer up to date, and onKeyDown reads it to route
 * the volume keys. Every receiver registered here is dropped in onDestroy.
 */
package com.zxy.studentapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.zhixueyun.commonlib.RequestCodeConstants;
import com.zhixueyun.commonlib.utils.ApkDownloader;
import com.zhixueyun.commonlib.utils.BroadcastReciverManager;
import com.zhixueyun.commonlib.utils.FileEncryptUtils;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zxy.studentapp.business.qnrtc.imlp.ResizeContentViewListener;

import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends CordovaActivity
{
    //是否处于七牛推流中
    private boolean isQnPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //以后台方式启动时，直接退到后台
        try{
            // Reading the extras has its own try, so a failure there cannot skip the finally block
            // that loads the page and runs initController.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.getBoolean("cdvStartInBackground", false)) {
                moveTaskToBack(true);   // Don't add code to the app before this line.
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Set by <content src="index.html" /> in config.xml
            loadUrl(launchUrl);

            initController();


            ResizeContentViewListener.getInstance(this).init();
        }
    }


    private void initController() {
        //启动秒级统计
        MobclickAgent.setSessionContinueMillis(1000);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_DUM_NORMAL);
        //接受来自js发回太的广播,先转发到js再说
        BroadcastReciverManager.getInstance().register("com.js.callback",this,(context, intent)->{
            // Example: js_func "app.cb" with js_msg {"ok":true} loads
            // javascript:window["app"]["cb"]({"ok":true}).
            String json = intent.getStringExtra("js_msg");
            String callback = intent.getStringExtra("js_func");
            appView.loadUrl("javascript:" + toJsFunctionRef(callback) + "(" + toJsArgument(json) + ")");
        });

        //监听七牛推流状态
        BroadcastReciverManager.getInstance().register("com.qnrtc.publish",this,(context, intent)->{
           // A missing extra counts as false, which clears the flag.
           isQnPlayer =  intent.getBooleanExtra("qnrtc",false);
        });

        PhoneUtils.getRootStatus(this);
        PhoneUtils.immersive(this);
        FileEncryptUtils.encryptThread(this);
    }

    /**
     * Each part of the dotted name becomes a quoted bracket index on window, so the name is never
     * inserted as raw script. The -1 limit keeps empty parts, so "a." gives window["a"][""], and a
     * null callback gives window["null"].
     */
    private static String toJsFunctionRef(String callback) {
        StringBuilder ref = new StringBuilder("window");
        for (String part : String.valueOf(callback).split("\\.", -1)) {
            ref.append('[').append(JSONObject.quote(part)).append(']');
        }
        return ref.toString();
    }

    /**
     * Null gives the literal null, and blank text leaves the call with no argument. A parsed
     * string is quoted again, other parsed values are written back as JSON, and text that cannot
     * be parsed is passed as one quoted string.
     */
    private static String toJsArgument(String json) {
        if (json == null) {
            return "null";
        }
        if (json.trim().isEmpty()) {
            return "";
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof String) {
                return JSONObject.quote((String) value);
            }
            return String.valueOf(value);
        } catch (JSONException e) {
            return JSONObject.quote(json);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the downloader, then every receiver registered against this activity, including
        // both of the receivers from initController.
        ApkDownloader.getInstance().release();
        //释放所有的广播注册
        BroadcastReciverManager.getInstance().unregisterAll(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        //七牛推流时需要控制音量键
        if(isQnPlayer){
            // Volume keys go to PhoneUtils only while publishing, and the event still reaches
            // super afterwards.
            PhoneUtils.keyVolumeOption(this, keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for INSTALL_CODE, whatever its resultCode, hands control to
        // ApkDownloader.startSetup.
        if(requestCode == RequestCodeConstants.INSTALL_CODE){
            //直接安装
            ApkDownloader.getInstance().startSetup(this);
        }
    }
}
