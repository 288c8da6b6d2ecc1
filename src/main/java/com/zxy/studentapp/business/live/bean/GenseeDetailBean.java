/*
 * Read-only details of a live session. Gson fills the private fields by reflection, so the class
 * needs no setters.
 */
package com.zxy.studentapp.business.live.bean;

import java.util.List;

/**
 * 直播详情，由服务端的详情接口返回（Gson解析）
 */
public class GenseeDetailBean {
    private String attendeeJoinUrl;
    private String webCastId;
    private String attendeeToken;
    private String clientAttendeeToken;
    private String organizerToken;
    /**
     * Null when the JSON has no lecturers key.
     */
    private List<Lecturer> lecturers;
    /**
     * A missing key leaves 0 here, the same value as pc.
     */
    private int playTerminal;//0是pc，1是h5
    private int status;//2为直播中

    public String getAttendeeJoinUrl() {
        return attendeeJoinUrl;
    }

    public String getWebCastId() {
        return webCastId;
    }

    public String getAttendeeToken() {
        return attendeeToken;
    }

    public String getClientAttendeeToken() {
        return clientAttendeeToken;
    }

    public String getOrganizerToken() {
        return organizerToken;
    }

    public List<Lecturer> getLecturers() {
        return lecturers;
    }

    public int getPlayTerminal() {
        return playTerminal;
    }

    public int getStatus() {
        return status;
    }
}
