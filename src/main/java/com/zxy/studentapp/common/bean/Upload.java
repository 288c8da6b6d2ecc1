/*
 * One attachment from the upload response; only its id is read.
 */
package com.zxy.studentapp.common.bean;

/**
 * 上传接口返回的附件：[{"id": ...}]
 */
public class Upload {
    private String id;

    public String getId() {
        return id;
    }
}
