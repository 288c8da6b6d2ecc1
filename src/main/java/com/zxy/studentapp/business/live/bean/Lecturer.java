/*
 * Lecturer entry that Gson fills from the detail JSON; only the id can be read.
 */
package com.zxy.studentapp.business.live.bean;

//直播详情中的讲师
public class Lecturer {
    private String lecturerId;

    public String getLecturerId() {
        return lecturerId;
    }
}
