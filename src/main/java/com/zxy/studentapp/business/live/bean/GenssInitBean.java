/*
 * Mutable holder for one live session's request parameters: the URLs that RequestContro calls, the
 * cookie it sends, user and session identifiers, and flags. Callers fill it through setters before
 * handing it to RequestContro.
 */
package com.zxy.studentapp.business.live.bean;

/**
 * startLive的参数，以及access接口返回的uid
 */
public class GenssInitBean {
    /**
     * Full URL for the access request, used as is.
     */
    private String accessUrl;
    /**
     * Base URL; RequestContro appends a slash and id to it for the detail request.
     */
    private String hostUrl;
    /**
     * Target of the PUT that reports the mobile live status.
     */
    private String putmobileUrl;
    private String id;
    /**
     * Sent as the Cookie header on each request when it is not null.
     */
    private String cookie;
    /**
     * Passed as the viewer name when VodController builds replay parameters.
     */
    private String name;
    private String collect;
    private String baseUrl;
    private String number;
    private boolean mobilePublish;
    private String userId;
    /**
     * Holds a URL, not a flag: RequestContro requests it and gets back the text true or false.
     */
    private String judgeLecture;
    /**
     * Stays 0 until setUid is called.
     */
    private long uid;
    private boolean lecture;

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getPutmobileUrl() {
        return putmobileUrl;
    }

    public void setPutmobileUrl(String putmobileUrl) {
        this.putmobileUrl = putmobileUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isMobilePublish() {
        return mobilePublish;
    }

    public void setMobilePublish(boolean mobilePublish) {
        this.mobilePublish = mobilePublish;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJudgeLecture() {
        return judgeLecture;
    }

    public void setJudgeLecture(String judgeLecture) {
        this.judgeLecture = judgeLecture;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setLecture(boolean lecture) {
        this.lecture = lecture;
    }
}
