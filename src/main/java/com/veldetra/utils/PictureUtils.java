/*
 * A Cordova plugin that lets the web page pick photos or a verification video, uploads the chosen
 * files to URLs sent from JavaScript, and reports progress back as short status strings. execute
 * stores the URLs and limits in static fields, checks the camera, storage and audio permissions,
 * and opens ImageSelectorActivity; onActivityResult puts the returned paths into picList. The
 * uploads then run as a chain of messages on UploadHandler: each HTTP callback posts a message,
 * and the handler for that message starts the next step, so files go up one at a time. The strings
 * sent to JS are "0" failure, "1" batch started, "2" video record posted, "3" picker gave no OK
 * result, "4" permission missing and "5" permissions present.
 */
package com.veldetra.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zhixueyun.commonlib.utils.ToastUtils;
import com.zxy.hldx.R;
import com.zxy.studentapp.common.bean.Upload;
import com.zxy.studentapp.common.http.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureUtils extends CordovaPlugin {
    /**
     * Replaced on every execute call, so status strings always go to the callback of the most
     * recent JS call.
     */
    private CallbackContext mCallbackContext = null;
    private Activity mContext = null;
    private static final String ACTION_CAP = "capture";
    private static final String ACTION_PHOTO_SINGAL = "photoSingal";
    private static final String ACTION_Video_SINGAL = "videoSingal";//视屏认证
    private static final String ACTION_PHOTO_MULTIPLE = "photoMultiple";
    private static final String REQUEST_PERMISSION = "permission";
    private static final String ACTION_CHECKPERMISSION = "checkPermission";//检测是否打开了相机等权限

    public static final int NORMAL_REQUEST_CODE = 0x1110;
    public static final int CAMERA_REQUEST_CODE = 0x1000;
    public static final int CAMERA_REQUEST_CODE2 = 0x10002;//相机权限
    public static final int PICTURE_REQUEST_CODE = 0x1010;

    /**
     * These static fields are shared by every instance and keep their values between calls.
     * MAX_NUM and hostUrl are overwritten by each photo or video action, while hostUrl2 and the
     * exam fields are set only by videoSingal.
     */
    private static int MAX_NUM = 3;
    private static String apkPath;
    private static String examId = "";
    private static String type = "1";
    private static String examRecordId = "";
    private static String hostUrl = "";//认证接口
    private static String hostUrl2 = "";//视频认证中的客户端还回后调整后台用到

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /**
     * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
     * that created this plugin. HTTP callbacks post to it instead of acting on their own thread.
     */
    private final Handler jsHander = new UploadHandler();
    /**
     * The order matters: checkPermission reads index 0 as camera, index 1 as storage and index 2
     * as audio.
     */
    private static List<String> permissionArray = Arrays.asList(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO);
    /**
     * Holds the file paths still to upload. Each handler step removes index 0, so paths go up in
     * the order the picker returned them.
     */
    private ArrayList<String> picList = new ArrayList();


    @Override
    public boolean execute(final String action, final CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        // Refreshed on every call because checkPermission, the picker intents and sendMessageToJS
        // read them afterwards.
        this.mCallbackContext = callbackContext;
        this.mContext = this.cordova.getActivity();

        if (ACTION_PHOTO_SINGAL.equals(action)) {
            // Arguments are positional: index 0 is the upload URL and index 1 is the most files
            // the picker may return. getString and getInt throw JSONException when an argument is
            // missing, and execute passes that exception on.
            hostUrl = args.getString(0);
            MAX_NUM = args.getInt(1);
            // When permissions are missing they are requested with this request code, and
            // onRequestPermissionResult goes on from the user's answer.
            if (!checkPermission(CAMERA_REQUEST_CODE)) {
                cordova.requestPermissions(this, CAMERA_REQUEST_CODE, permissionArray.toArray(new String[0]));
            } else {
                gotoSingal();
            }
        } else if (ACTION_PHOTO_MULTIPLE.equals(action)) {
            hostUrl = args.getString(0);
            MAX_NUM = args.getInt(1);
            if (!checkPermission(PICTURE_REQUEST_CODE)) {
                cordova.requestPermissions(this, PICTURE_REQUEST_CODE, permissionArray.toArray(new String[0]));
            } else {
                gotoMutil();
            }

        } else if (REQUEST_PERMISSION.equals(action)) {
            //用于检测摄像头权限
            checkPermission(NORMAL_REQUEST_CODE);
        } else if (ACTION_CHECKPERMISSION.equals(action)) {
            // This only reports the state and never asks the user: it answers "5" when all three
            // permissions are held and "4" otherwise.
            if (checkPermission(CAMERA_REQUEST_CODE2)) {
                //拥有权限
                LOG.d("====", "ACTION_CHECKPERMISSION55");
                sendMessageToJS("5");
            } else {
                LOG.d("====", "ACTION_CHECKPERMISSION44");
                sendMessageToJS("4");
            }
        }
        else if (ACTION_Video_SINGAL.equals(action)) {
            // Reads each argument as a JSON object until the first missing one. Later objects
            // overwrite the fields set by earlier ones, so the last one wins, and optString yields
            // an empty string for absent keys. urla becomes the file upload URL and urlb the URL
            // for the record post.
            for (int i = 0; args.opt(i) != null; i++) {
                JSONObject ja = args.optJSONObject(i);
                type = ja.optString("type");
                examId = ja.optString("examId");
                hostUrl2 = ja.optString("urlb");
                hostUrl = ja.optString("urla");
                examRecordId = ja.optString("examRecordId");
            }
            LOG.d("====333", examRecordId);
            // The video picker opens only when PhoneUtils.checkPermission returns true; on false,
            // execute still returns true and sends no result from here.
            if (PhoneUtils.checkPermission(mContext, CAMERA_REQUEST_CODE2)) {
                videoSingle();//视频认证
            }
        } else {
            // Unknown actions fall back to CordovaPlugin.execute, which returns false by default.
            return super.execute(action, args, callbackContext);
        }
        return true;
    }

    /**
     * Only a limit of exactly zero is blocked, with a toast; any other value, negative ones
     * included, is passed to the picker.
     */
    private boolean judgeNum() {
        if (MAX_NUM == 0) {
            ToastUtils.show(cordova.getActivity(), cordova.getActivity().getString(R.string.too_many_pic));
            return false;
        }
        return true;
    }

    private void gotoSingal() {
        if (judgeNum()) {
            // Both photo paths use request code 66, so onActivityResult treats them the same way.
            // They differ from gotoMutil only in the third argument to getInitIntent.
            Intent intent = ImageSelectorActivity.getInitIntent(mContext, MAX_NUM, 2, true, false, true, 1, false);
            cordova.startActivityForResult(this, intent, 66);
        }
    }

    private void videoSingle() {
        // Uses a fixed limit of one item and its own request code, 67, which routes the result to
        // uploadCamera. Unlike the photo paths, it skips judgeNum.
        Intent intent = ImageSelectorActivity.getInitIntent(mContext, 1, 2, true, false, true, 1, true);
        cordova.startActivityForResult(this, intent, 67);
    }

    private void gotoMutil() {
        if (judgeNum()) {
            Intent intent = ImageSelectorActivity.getInitIntent(mContext, MAX_NUM, 1, true, false, true, 1, false);
            cordova.startActivityForResult(this, intent, 66);
        }
    }

    /**
     * 检测是否有相机、存储和录音的权限
     *
     * @param requestCode 权限码
     */
    private boolean checkPermission(int requestCode) {
        // Queries the three permissions without requesting any, and returns true only when all are
        // granted. For example, camera granted, storage granted and audio denied gives true & true
        // & false, which is false.
        boolean cameraGranted = false;
        boolean storageGranted = false;
        boolean audioGranted = false;
        if (ContextCompat.checkSelfPermission(mContext, permissionArray.get(0)) != PackageManager.PERMISSION_GRANTED) {
            cameraGranted = false;
        } else {
            cameraGranted = true;
        }
        if (ContextCompat.checkSelfPermission(mContext, permissionArray.get(1)) != PackageManager.PERMISSION_GRANTED) {
            storageGranted = false;
        } else {
            storageGranted = true;
        }
        if (ContextCompat.checkSelfPermission(mContext, permissionArray.get(2)) != PackageManager.PERMISSION_GRANTED) {
            audioGranted = false;
        } else {
            audioGranted = true;
        }
        LOG.d("====", "ACTION_CHECKPERMISSION55" + cameraGranted + storageGranted + audioGranted);
        return cameraGranted & storageGranted & audioGranted;
    }

    /**
     * keepCallback keeps the JS callback registered, so one call can receive several strings in
     * turn, such as "1" followed by "0" or "2". Nothing is sent while mCallbackContext is null.
     */
    public void sendMessageToJS(String message) {
        if (mCallbackContext != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK, message);
            result.setKeepCallback(true);
            mCallbackContext.sendPluginResult(result);
        }
    }

    /**
     * Copies the paths into picList, then queues 3 before 4. The handler therefore sends "1" and
     * clears resList before the first upload starts, because a Handler delivers messages posted
     * from one thread in order.
     */
    public void upload(ArrayList<String> list) {
        picList.clear();
        picList.addAll(list);
        jsHander.sendEmptyMessage(3);
        jsHander.sendEmptyMessage(4);
    }

    /**
     * Starts the same way as upload, but message 5 takes the video route. That route uploads
     * without cutSize and then posts the exam record.
     */
    public void uploadCamera(ArrayList<String> list) {
        picList.clear();
        picList.addAll(list);

        jsHander.sendEmptyMessage(3);
        jsHander.sendEmptyMessage(5);
    }

    private void startUp(String filePath) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("file", filePath);
        map.put("cutSize", "300,300");
        HttpUtils.getInsatance(this.cordova.getActivity()).uploadFile(hostUrl, map, MediaType.parse("image/png"), new HttpUtils.HttpCallback() {
            @Override
            public void sucCallback(Response response) throws IOException {
                Message message = jsHander.obtainMessage();
                message.what = 1;
                // The body is read here, inside the HTTP callback, and handed over as a String;
                // message 1 then triggers the next file. A failure posts 0, drops err and ends the
                // chain with "0".
                message.obj = response.body().string();
                jsHander.sendMessage(message);
            }

            @Override
            public void failedCallback(String err) {
                Message message = jsHander.obtainMessage();
                message.what = 0;
                jsHander.sendMessage(message);
            }
        });

    }

    private void startUp2(String filePath) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("file", filePath);
        LOG.d("====file", filePath);
        // Uses the same hostUrl (urla for video) but sends no cutSize field. Success goes to
        // message 6, which expects a JSON array of Upload objects.
        HttpUtils.getInsatance(this.cordova.getActivity()).uploadFile(hostUrl, map, MediaType.parse("image/png"), new HttpUtils.HttpCallback() {
            @Override
            public void sucCallback(Response response) throws IOException {
                Message message = jsHander.obtainMessage();
                message.what = 6;
                message.obj = response.body().string();
                jsHander.sendMessage(message);
            }

            @Override
            public void failedCallback(String err) {
                Message message = jsHander.obtainMessage();
                message.what = 0;
                jsHander.sendMessage(message);
            }
        });

    }

    /**
     * Posts the exam fields together with the uploaded file's id to hostUrl2. String concatenation
     * turns a null id into the text "null" rather than failing. Success posts 7, which sends "2".
     */
    public void upload(String attachmentId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("examId", "" + examId);
        map.put("attachmentId", "" + attachmentId);
        map.put("type", "" + type);
        map.put("examRecordId", "" + examRecordId);
        LOG.d("====attachmentId", attachmentId);
        HttpUtils.getInsatance(this.cordova.getActivity()).simplePostRequest(hostUrl2, map, new HttpUtils.HttpCallback() {
            @Override
            public void sucCallback(Response response) throws IOException {
                Message message = jsHander.obtainMessage();
                message.what = 7;
                message.obj = response.body().string();
                jsHander.sendMessage(message);
            }

            @Override
            public void failedCallback(String err) {
                Message message = jsHander.obtainMessage();
                message.what = 0;
                jsHander.sendMessage(message);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 66 comes from both photo pickers and 67 from the video picker. Any other code, or a
        // result other than RESULT_OK such as a cancelled picker, sends "3".
        if (resultCode == Activity.RESULT_OK && requestCode == 66) {
            upload((ArrayList<String>) intent.getSerializableExtra("outputList"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 67) {
            uploadCamera((ArrayList<String>) intent.getSerializableExtra("outputList"));
        } else {
            sendMessageToJS("3");
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The CAMERA and PICTURE cases go on when all three are granted and answer "4"
            // otherwise. The CAMERA_REQUEST_CODE2 case checks that the first result is
            // PERMISSION_GRANTED.
            case CAMERA_REQUEST_CODE:
                if (checkPermission(requestCode)) {
                    gotoSingal();
                } else {
                    sendMessageToJS("4");
                }
                break;
            case PICTURE_REQUEST_CODE:
                if (checkPermission(requestCode)) {
                    gotoMutil();
                } else {
                    sendMessageToJS("4");
                }
                break;
            case CAMERA_REQUEST_CODE2:
                // On denial only a log line is written, and the JS side gets no answer for this
                // case.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LOG.d("====", "已获取权限");
                    videoSingle();//视频认证
                } else {
                    //没有
                    LOG.d("====", "fafffffffffffffff");
                }
                break;
            default:
                break;
        }
    }

    class UploadHandler extends Handler {
        /**
         * Collects the response body of each successful photo upload; message 3 clears it at the
         * start of every batch.
         */
        ArrayList<String> resList = new ArrayList<String>();

        public UploadHandler() {
        }


        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    sendMessageToJS("0");
                    break;
                // Stores the body and posts 4 again, which is what moves the queue to the next
                // path. For example, three paths give the sequence 4, 1, 4, 1, 4, 1, 4.
                case 1:
                    resList.add((String) msg.obj);
                    Log.d("UploadHandler", "上传了" + resList.size());
                    jsHander.sendEmptyMessage(4);
                    break;
                case 3:
                    sendMessageToJS("1");
                    resList.clear();
                    break;
                case 4:
                    // Once picList is empty, remove(0) throws IndexOutOfBoundsException, so the
                    // final 4 of a batch sends "0". Any exception thrown by startUp does the same.
                    try {
                        String filePath = picList.remove(0);
                        startUp(filePath);
                    } catch (Exception e) {
                        sendMessageToJS("0");
                    }
                    break;
                case 5:
                    try {
                        // Only the first path is taken. videoSingle asks for at most one item, and
                        // nothing posts 5 again.
                        String filePath = picList.remove(0);
                        startUp2(filePath);//视频时不用裁剪
                    } catch (Exception e) {
                        sendMessageToJS("0");
                    }
                    break;
                case 6:
                    LOG.d("====", (String) msg.obj);
                    try {
                        Gson g = new Gson();
                        // The anonymous TypeToken subclass lets Gson keep the List<Upload> element
                        // type at runtime.
                        List<Upload> files = g.fromJson((String) msg.obj, new TypeToken<List<Upload>>() {
                        }.getType());
                        // Only the first entry of the parsed list is used. An empty array, an
                        // empty body or a non-JSON answer is reported to JS as "0".
                        String id = files.get(0).getId();
                        upload(id);
                    } catch (Exception e) {
                        sendMessageToJS("0");
                    }
                    break;
                case 7:
                    LOG.d("====", (String) msg.obj);
                    // The record post succeeded; its body is only logged, and JS gets "2".
                    sendMessageToJS("2");
                    break;
            }
        }
    }
}
