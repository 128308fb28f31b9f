package com.torberel.lichvansu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torberel.lichvansu";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 610;
  public static final String VERSION_NAME = "3.3";
}
