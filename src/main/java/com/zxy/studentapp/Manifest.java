package com.zxy.studentapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission names are tied to the com.zxy.hldx application id, not to this package name.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.zxy.hldx.permission.JPUSH_MESSAGE";
    public static final String main="com.zxy.hldx.main";
  }
}
