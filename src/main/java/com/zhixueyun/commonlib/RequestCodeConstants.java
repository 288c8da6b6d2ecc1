package com.zhixueyun.commonlib;

/**
 * Request codes shared by the activities and plugins.
 */
public class RequestCodeConstants {
    //安装未知来源应用的权限页面
    public static final int INSTALL_CODE = 0x2001;
}
