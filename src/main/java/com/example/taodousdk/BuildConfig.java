package com.example.taodousdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.taodousdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 114;
    public static final String VERSION_NAME = "1.1.4";
       public static final boolean LOG_ENABLED = false;
       public static final boolean DEBUG_MODE_ENABLED = false;
}
