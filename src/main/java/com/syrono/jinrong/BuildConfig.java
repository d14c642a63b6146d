package com.syrono.jinrong;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syrono.jinrong";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "\u9091\u6c11";
  public static final int VERSION_CODE = 115;
  public static final String VERSION_NAME = "1.1.5";
}
