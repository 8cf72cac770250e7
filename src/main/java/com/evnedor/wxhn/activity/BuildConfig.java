package com.evnedor.wxhn.activity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.com.elrotor.xhncloud.xinbaling";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xinbaling";
  public static final int VERSION_CODE = 2022111601;
  public static final String VERSION_NAME = "4.4.0";
}
