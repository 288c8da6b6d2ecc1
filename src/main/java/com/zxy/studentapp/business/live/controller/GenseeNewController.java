/*
 * Drives the Gensee live and playback features for a Cordova plugin: each JS action arrives as a
 * method call, and Activity lifecycle events are forwarded to whichever controllers exist.
 * initialize must run first, since it creates the shared PcPlayerView that vod, toast, hideDoc and
 * the other view calls use. startLive fills the user bean from the JS arguments and chains an
 * access request, a detail request and, for PC lives, a lecturer check. From their answers it
 * either hands off to the mobile SDK or creates a live controller bound to the player view.
 * Messages back to JS go through the PcLiveMessageHandler singleton, which initialize wires to the
 * plugin.
 */
package com.zxy.studentapp.business.live.controller;

import android.content.res.Configuration;

import com.veldetra.utils.LivePlugin;
import com.gensee.entity.ChatMsg;
import com.gensee.vod.VodSite;
import com.zhixueyun.commonlib.utils.GsonInstance;
import com.zxy.gensee.GenseeLive;
import com.zxy.studentapp.business.live.bean.GenseeDetailBean;
import com.zxy.studentapp.business.live.bean.GenssInitBean;
import com.zxy.studentapp.business.live.bean.InitParamsProvider;
import com.zxy.studentapp.business.live.bean.Lecturer;
import com.zxy.studentapp.business.live.impl.PlayerSdkController;
import com.zxy.studentapp.business.live.impl.RtsdkController;
import com.zxy.studentapp.business.live.impl.VodController;
import com.zxy.studentapp.business.live.view.PcPlayerView;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GenseeNewController implements LiveConInter {
    private LivePlugin mBasePlugin;
    private GenssInitBean genssInitBean;
    /**
     * Filled from the detail JSON in startLive and later read by vod; it stays null until a detail
     * answer has arrived.
     */
    private GenseeDetailBean genseeDetailBean;
    private PcPlayerView pcPlayerView;
    private VodController vodController;
    /**
     * Set only inside the judgeLecture callback of a started PC live, to a lecturer
     * (RtsdkController) or viewer (PlayerSdkController) controller; null otherwise.
     */
    private PcLiveOptionInter pcLiveOptionInter;
    /**
     * Set when the lecturer is sent to mobile publishing, and cleared by the next onResume, which
     * then resets the server status.
     */
    boolean intoMobilePublish = false;//判断是否进行移动端直播

    public GenseeNewController(LivePlugin basePlugin) {
        this.mBasePlugin = basePlugin;
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // Both SDK setups run on every initialize call; only the view creation below is guarded.
        VodSite.init(cordova.getActivity(), null);
        GenseeLive.initConfiguration(cordova.getActivity().getApplicationContext());
        // The view is built once. initView runs on the UI thread because Android views may only be
        // touched there, and the message handler gets the plugin at the same time so later sends
        // have a target.
        if (pcPlayerView == null) {
            pcPlayerView = new PcPlayerView(mBasePlugin.cordova.getActivity(), mBasePlugin);
            mBasePlugin.cordova.getActivity().runOnUiThread(() -> {
                pcPlayerView.initView();
            });
            PcLiveMessageHandler.getInstance().setLivePlugin(mBasePlugin);
        }
    }
    //点播处理
    @Override
    public void vod(CordovaArgs cordovaArgs, CallbackContext context) {
        // Created lazily on first use and reused afterwards; it is handed the beans from the most
        // recent startLive.
        if (vodController == null) {
            vodController = new VodController(mBasePlugin.cordova.getActivity(), pcPlayerView);
        }
        vodController.initVod(genseeDetailBean, genssInitBean, cordovaArgs.optString(1), cordovaArgs.optString(2));
    }

    //toast提示
    @Override
    public void toast(CordovaArgs cordovaArgs, CallbackContext context) {
        pcPlayerView.toast(cordovaArgs.optString(0));
    }

    //隐藏文档
    @Override
    public void hideDoc(CordovaArgs cordovaArgs, CallbackContext context) {
        // Without a live controller (recorded playback, or before a PC live) there are no documents.
        pcPlayerView.optionDoc(cordovaArgs.optBoolean(0), pcLiveOptionInter == null || pcLiveOptionInter.isDocsEmpty());
    }

    // 离开直播--------------------------JS直接获取状态
    @Override
    public void leaveLive(CordovaArgs cordovaArgs, CallbackContext context) {
        //离开直播
        if (pcLiveOptionInter != null) {
            // Teardown runs in this order: the live controller, then the vod controller, then the
            // view; JS is told afterwards through a LIVE_COLLECT message with an empty payload.
            pcLiveOptionInter.onRelease();
        }
        if (vodController != null) {
            vodController.releaseVod(pcPlayerView);
        }
        if (pcPlayerView != null) {
            pcPlayerView.hidePlayer();
            pcPlayerView.releaseVod();
        }
        PcLiveMessageHandler.getInstance().sendMsgToJs(PcLiveMessageHandler.LIVE_COLLECT, "");
    }

    // 直接开启直播，走直播处理流程----------------JS直接获取状态
    @Override
    public void startLive(CordovaArgs cordovaArgs, CallbackContext context) {
        // 初始化rtsdk并显示页面
        genssInitBean = new GenssInitBean();
        // Arguments are taken by position, with 6 and 9 unused; optString gives "" and optBoolean
        // false for a missing index, so absent arguments leave empty values rather than failing.
        genssInitBean.setAccessUrl(cordovaArgs.optString(0));
        genssInitBean.setHostUrl(cordovaArgs.optString(1));
        genssInitBean.setPutmobileUrl(cordovaArgs.optString(11));
        genssInitBean.setId(cordovaArgs.optString(3));
        genssInitBean.setCookie(cordovaArgs.optString(4));
        genssInitBean.setName(cordovaArgs.optString(5));
        genssInitBean.setCollect(cordovaArgs.optString(2));
        genssInitBean.setBaseUrl(cordovaArgs.optString(7));
        genssInitBean.setNumber(cordovaArgs.optString(8));
        genssInitBean.setMobilePublish(cordovaArgs.optBoolean(10));
        genssInitBean.setUserId(cordovaArgs.optString(12));
        genssInitBean.setJudgeLecture(cordovaArgs.optString(13));
        RequestContro requestContro = new RequestContro(genssInitBean, mBasePlugin.cordova.getActivity(), mBasePlugin);
        requestContro.getAccess((s) -> {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                // The uid is read before the error code, so it is kept even when the error check
                // then ends the flow.
                genssInitBean.setUid(jsonObject.getLong("uid"));
                // A non-zero error code ends the flow here; so does an answer that cannot be
                // read, which is told to JS as a tip.
                if (requestContro.judgeErrorCode(jsonObject.getLong("errorCode"))) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                PcLiveMessageHandler.getInstance().sendMsgToJs(PcLiveMessageHandler.LIVE_TIP, e.getMessage());
                return;
            }
            requestContro.getDetail((detailJsonString) -> {
                //初始化genseeDetailBean对象,配合genssInitBean使用
                genseeDetailBean = GsonInstance.getIntance().fromJson(detailJsonString, GenseeDetailBean.class);
                // A lecturer is matched by comparing the user id from argument 3 with each
                // lecturer's id; the loop only ever sets the flag to true and does not stop at the
                // first match.
                if (genseeDetailBean.getLecturers() != null && genseeDetailBean.getLecturers().size() > 0) {
                    List<Lecturer> lecturers = genseeDetailBean.getLecturers();
                    for (Lecturer lecture : lecturers) {
                        if (genssInitBean.getId().equals(lecture.getLecturerId())) {
                            genssInitBean.setLecture(true);
                        }
                    }
                }
                int playTerminal = genseeDetailBean.getPlayTerminal();//0是pc，1是h5
                // 判断该标识是否需要判断该直播为移动直播
                if (genssInitBean.isMobilePublish() && genseeDetailBean.getStatus() < 2) {
                    //跳转移动端直播整体SDK
                    //通知js直播退出
                    PcLiveMessageHandler.getInstance().sendMsgToJs(PcLiveMessageHandler.LIVE_BACK, "");
                    mBasePlugin.cordova.getActivity().runOnUiThread(() -> {
                        // The mobile SDK is launched on the UI thread with parameters built as
                        // lecturer, so the organizer token is used whatever the lecturer check
                        // above found.
                        GenseeLive.startLive(mBasePlugin.cordova.getActivity(), new InitParamsProvider().initMobileParams(genssInitBean, genseeDetailBean, true), true);
                    });
                    //	调用RTS服务告知摄像头已开启,onLine通知直播开始，开启直播推流
                    requestContro.startUpStatus(1, (j) -> {
                    });
                    // Marks the handoff so that onResume, when the user comes back from the mobile
                    // SDK, sends startUpStatus(0) once.
                    intoMobilePublish = true;
                } else {
                    //0是pc，1是h5
                    if (playTerminal == 0) {
                        //pc端的播放控制类
                        PcLiveMessageHandler.getInstance().sendMsgToJs(PcLiveMessageHandler.LIVE_DETAIL, genseeDetailBean);
                        // The detail goes to JS for every PC live, but the player only starts when
                        // the status is exactly 2; any other status stops after the detail
                        // message.
                        if (genseeDetailBean.getStatus() != 2) {
                            return;
                        }
                        // The lecturer check decides the controller: the string "true" gives the
                        // lecturer controller and any other answer the viewer one. start then
                        // binds the chosen controller to both beans and the shared view.
                        requestContro.judgeLecture((lecture) -> {
                            if ("true".equals(lecture)) {
                                //讲师进入直播
                                pcLiveOptionInter = new RtsdkController(mBasePlugin);
                            } else {
                                //进入无聊天，无举手的直播
                                pcLiveOptionInter = new PlayerSdkController(mBasePlugin);
                            }
                            pcLiveOptionInter.start(genssInitBean, genseeDetailBean, pcPlayerView);
                        });
                    } else if (playTerminal == 1 && genseeDetailBean.getStatus() == 2) {
                        //跳转移动端直播整体SDK，在移动直播进行登出
                        PcLiveMessageHandler.getInstance().sendMsgToJs(PcLiveMessageHandler.LIVE_BACK, "");
                        mBasePlugin.cordova.getActivity().runOnUiThread(() -> {
                            GenseeLive.startLive(mBasePlugin.cordova.getActivity(), new InitParamsProvider().initMobileParams(genssInitBean, genseeDetailBean, false), false);
                        });
                    }
                }
            });
        });
    }

    @Override
    public void chatLive(CordovaArgs cordovaArgs, CallbackContext context) {
        // The same text fills both the rich text and the plain content. This call relies on
        // pcLiveOptionInter having been set by a started PC live.
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setRichText(cordovaArgs.optString(0));
        chatMsg.setId(cordovaArgs.optString(1));
        chatMsg.setContent(cordovaArgs.optString(0));
        pcLiveOptionInter.chatLive(chatMsg);
    }

    @Override
    public void qaLive(CordovaArgs cordovaArgs, CallbackContext context) {
        // Also relies on a PC live controller having been created by startLive.
        pcLiveOptionInter.qaAddLive(cordovaArgs.optString(0));
    }

    @Override
    public void getCollect(CordovaArgs cordovaArgs, CallbackContext context) {
        pcPlayerView.getCollect(cordovaArgs.optBoolean(0));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwards rotation and other configuration changes to the view created in initialize.
        pcPlayerView.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Each forwarder checks for null because either controller may never have been created; a
        // playback-only session, for example, has no live controller.
        if (pcLiveOptionInter != null) {
            pcLiveOptionInter.onDestroy();
        }
        if (vodController != null) {
            vodController.onDestroy();
        }
    }

    @Override
    public void onPause(boolean multitasking) {
        if (pcLiveOptionInter != null) {
            pcLiveOptionInter.onPause(multitasking);
        }
        if (vodController != null) {
            vodController.onPause(multitasking);
        }
    }

    @Override
    public void onResume(boolean multitasking) {
        if (pcLiveOptionInter != null) {
            pcLiveOptionInter.onResume(multitasking);
        }
        if (vodController != null) {
            vodController.onResume(multitasking);
        }
        // The flag is cleared before the request, so the reset is sent once per handoff; if the
        // mobile publish URL is null, the flag stays set and nothing is sent.
        if (intoMobilePublish && genssInitBean.getPutmobileUrl() != null) {
            intoMobilePublish = false;
            RequestContro requestContro = new RequestContro(genssInitBean, mBasePlugin.cordova.getActivity(), mBasePlugin);
            //跳回统一状态为未开始（退出直播间后，同步直播状态，保证下次能正常进入直播页面）
            requestContro.startUpStatus(0, (s) -> {
            });
        }
    }

}
