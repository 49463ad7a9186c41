package com.jalvevik.thedivergentsurvivalgames;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalvevik.thedivergentsurvivalgames";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.75";
  public static final int VERSION_CODE = 75;
}
