/*
 * Turns a live course's detail record and the current user's data into a Gensee InitParam for one
 * of four uses: PC publishing, PC playback, the mobile SDK and recorded playback. Every method
 * parses the attendee join URL the same way and picks WEBCAST or TRAINING from its first path
 * segment. Each then checks the domain, id and nickname and fills the same base fields. They
 * differ in which token becomes the join password and in whether the result is also stored, which
 * only initPcPublishParams does, in the DemoConfig singleton. Any failure, including a malformed
 * URL, is absorbed, and the method returns whatever it had built, null if nothing was.
 */
package com.zxy.studentapp.business.live.bean;

import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.zxy.gensee.utils.DemoConfig;

public class InitParamsProvider {

    public InitParamsProvider() {
    }

    /**
     * 创建初始化对象
     *
     * @param genssInitBean 初始化bean类
     * @param genseeDetailBean 直播详情bean类
     * @return
     */
    public InitParam initPcPublishParams(GenssInitBean genssInitBean, GenseeDetailBean genseeDetailBean) {
        // Stays null until a branch builds the object; the catch blocks return this variable, so a
        // failure while parsing the URL yields null.
        InitParam initParam = null;
        try {
            String[] split = genseeDetailBean.getAttendeeJoinUrl().split("//");
            String[] strings = split[1].split("/");
            String server = strings[1];
            // Only the exact lowercase segments "webcast" and "training" are recognised; any other
            // value skips both branches and the method returns null.
            if ("webcast".equals(server)) {
                String domain = strings[0];
                String liveId = genseeDetailBean.getWebCastId();
                String nickName = genssInitBean.getName();
                // Webcast joins use the attendee token; the training branch below uses the client
                // attendee token instead.
                String jointoken = genseeDetailBean.getAttendeeToken();
                // Only empty strings stop the build here: "".equals(null) is false, so a null id
                // or name passes this check and is set as it is.
                if ("".equals(domain) || "".equals(liveId) || "".equals(nickName)) {
                    return null;
                }
                initParam = new InitParam();
                initParam.setDomain(domain);
                initParam.setLiveId(liveId);
                // No account login is used; the token alone goes in as the join password.
                initParam.setLoginAccount("");
                initParam.setLoginPwd("");
                initParam.setNickName(nickName);
                initParam.setJoinPwd(jointoken);
                initParam.setK("");
                initParam.setServiceType(ServiceType.WEBCAST);
                initParam.setUserId(genssInitBean.getUid());
                // Stored in the shared DemoConfig instance so later readers of it see this live's
                // settings; the player and mobile variants return without storing.
                DemoConfig.getIns().setInitParam(initParam);
                return initParam;
            } else if ("training".equals(server)) {
                String domain = strings[0];
                String liveId = genseeDetailBean.getWebCastId();
                String nickName = genssInitBean.getName();
                String jointoken = genseeDetailBean.getClientAttendeeToken();
                if ("".equals(domain) || "".equals(liveId) || "".equals(nickName)) {
                    return null;
                }
                initParam = new InitParam();
                initParam.setDomain(domain);
                initParam.setLiveId(liveId);
                initParam.setLoginAccount("");
                initParam.setLoginPwd("");
                initParam.setNickName(nickName);
                initParam.setJoinPwd(jointoken);
                initParam.setK("");
                initParam.setServiceType(ServiceType.TRAINING);
                initParam.setUserId(genssInitBean.getUid());
                DemoConfig.getIns().setInitParam(initParam);
                return initParam;
            }
            // Reached when the service segment matches neither branch; initParam is still null
            // here.
            return initParam;
        } catch (Exception e) {
            // Exceptions are logged, while any other Throwable, caught below, is swallowed
            // silently; in both cases the caller gets initParam as it stood, which is null unless
            // the failure came after the object was constructed.
            e.printStackTrace();
            return initParam;
        } catch (Throwable e) {
            return initParam;
        }
    }


    /**
     * 创建初始化对象
     *
     * @param genssInitBean 初始化bean类
     * @param genseeDetailBean 直播详情bean类
     * @return
     */
    public InitParam initPlayerParams(GenssInitBean genssInitBean, GenseeDetailBean genseeDetailBean) {
        // Same parsing and fields as initPcPublishParams, but the result is only returned, not
        // stored in DemoConfig.
        InitParam initParam = null;
        try {
            String[] split = genseeDetailBean.getAttendeeJoinUrl().split("//");
            String[] strings = split[1].split("/");
            String server = strings[1];
            if ("webcast".equals(server)) {
                String domain = strings[0];
                String liveId = genseeDetailBean.getWebCastId();
                String nickName = genssInitBean.getName();
                String jointoken = genseeDetailBean.getAttendeeToken();
                if ("".equals(domain) || "".equals(liveId) || "".equals(nickName)) {
                    return null;
                }
                initParam = new InitParam();
                initParam.setDomain(domain);
                initParam.setLiveId(liveId);
                initParam.setLoginAccount("");
                initParam.setLoginPwd("");
                initParam.setNickName(nickName);
                initParam.setJoinPwd(jointoken);
                initParam.setK("");
                initParam.setServiceType(ServiceType.WEBCAST);
                initParam.setUserId(genssInitBean.getUid());
                return initParam;
            } else if ("training".equals(server)) {
                String domain = strings[0];
                String liveId = genseeDetailBean.getWebCastId();
                String nickName = genssInitBean.getName();
                String jointoken = genseeDetailBean.getClientAttendeeToken();
                if ("".equals(domain) || "".equals(liveId) || "".equals(nickName)) {
                    return null;
                }
                initParam = new InitParam();
                initParam.setDomain(domain);
                initParam.setLiveId(liveId);
                initParam.setLoginAccount("");
                initParam.setLoginPwd("");
                initParam.setNickName(nickName);
                initParam.setJoinPwd(jointoken);
                initParam.setK("");
                initParam.setServiceType(ServiceType.TRAINING);
                initParam.setUserId(genssInitBean.getUid());
                return initParam;
            }
            return initParam;
        } catch (Exception e) {
            e.printStackTrace();
            return initParam;
        } catch (Throwable e) {
            return initParam;
        }
    }

    /**
     * 创建初始化对象
     *
     * @param genssInitBean 初始化bean类
     * @param genseeDetailBean 直播详情bean类
     * @param isLecture 是否是讲师
     * @return
     */
    public InitParam initMobileParams(GenssInitBean genssInitBean, GenseeDetailBean genseeDetailBean, boolean isLecture) {
        InitParam initParam = null;
        try {
            String[] split = genseeDetailBean.getAttendeeJoinUrl().split("//");
            String[] strings = split[1].split("/");
            String server = strings[1];
            if ("webcast".equals(server)) {
                String domain = strings[0];
                String liveId = genseeDetailBean.getWebCastId();
                String nickName = genssInitBean.getName();
                // The lecturer joins with the organizer token and anyone else with the attendee
                // token; unlike the PC variants, the training branch makes the same choice rather
                // than using the client attendee token.
                String jointoken = isLecture ? genseeDetailBean.getOrganizerToken() : genseeDetailBean.getAttendeeToken();
                if ("".equals(domain) || "".equals(liveId) || "".equals(nickName)) {
                    return null;
                }
                initParam = new InitParam();
                initParam.setDomain(domain);
                initParam.setLiveId(liveId);
                initParam.setLoginAccount("");
                initParam.setLoginPwd("");
                initParam.setNickName(nickName);
                initParam.setJoinPwd(jointoken);
                initParam.setK("");
                initParam.setServiceType(ServiceType.WEBCAST);
                initParam.setUserId(genssInitBean.getUid());
                return initParam;
            } else if ("training".equals(server)) {
                String domain = strings[0];
                String liveId = genseeDetailBean.getWebCastId();
                String nickName = genssInitBean.getName();
                String jointoken = isLecture ? genseeDetailBean.getOrganizerToken() : genseeDetailBean.getAttendeeToken();
                if ("".equals(domain) || "".equals(liveId) || "".equals(nickName)) {
                    return null;
                }

                initParam = new InitParam();
                initParam.setDomain(domain);
                initParam.setLiveId(liveId);
                initParam.setLoginAccount("");
                initParam.setLoginPwd("");
                initParam.setNickName(nickName);
                initParam.setJoinPwd(jointoken);
                initParam.setK("");
                initParam.setServiceType(ServiceType.TRAINING);
                initParam.setUserId(genssInitBean.getUid());
                return initParam;
            }
            return initParam;
        } catch (Exception e) {
            e.printStackTrace();
            return initParam;
        } catch (Throwable e) {
            return initParam;
        }
    }

    /**
     * 创建初始化对象
     *
     * @param genseeDetailBean 回放的详情bean类
     * @param nickName 昵称
     * @param vodPass 回放密码
     * @param vodId 回放id
     * @return
     */
    public InitParam initVodeParams(GenseeDetailBean genseeDetailBean, String nickName, String vodPass, String vodId) {
        InitParam initParam = null;
        try {
            String[] split = genseeDetailBean.getAttendeeJoinUrl().split("//");
            String[] strings = split[1].split("/");
            String server = strings[1];
            // The webcast id from the detail only takes part in the emptiness check; the playback
            // itself is addressed by vodId.
            String webcastId;
            if ("webcast".equals(server)) {
                String domain = strings[0];
                webcastId = genseeDetailBean.getWebCastId();
                // nickName is the caller's argument here rather than the user bean's name; as in
                // the other methods, only an empty string causes the null return.
                if ("".equals(domain) || "".equals(webcastId) || "".equals(nickName)) {
                    return null;
                }
                initParam = new InitParam();
                initParam.setDomain(domain);
                // vodId, not the live's webcast id, goes into the live id field, and the playback
                // password goes into the vod password; no join password or user id is set for
                // playback, and nothing is stored in DemoConfig.
                initParam.setLiveId(vodId);
                initParam.setLoginAccount("");
                initParam.setLoginPwd("");
                initParam.setVodPwd(vodPass);
                initParam.setNickName(nickName);
                initParam.setServiceType(ServiceType.WEBCAST);
            } else if ("training".equals(server)) {
                String domain = strings[0];
                webcastId = genseeDetailBean.getWebCastId();
                if ("".equals(domain) || "".equals(webcastId) || "".equals(nickName)) {
                    return null;
                }
                initParam = new InitParam();
                initParam.setDomain(domain);
                initParam.setLiveId(vodId);
                initParam.setLoginAccount("");
                initParam.setLoginPwd("");
                initParam.setVodPwd(vodPass);
                initParam.setNickName(nickName);
                initParam.setServiceType(ServiceType.TRAINING);
            }

            // Unlike the live methods, both branches fall through to this single return, so an
            // unrecognised service kind still yields null.
            return initParam;
        } catch (Exception e) {
            e.printStackTrace();
            return initParam;
        } catch (Throwable e) {
            return initParam;
        }
    }

}
