package com.dravimex.deliver;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dravimex.deliver.app";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.8.7";
    public static final int VERSION_CODE = 117;
}
