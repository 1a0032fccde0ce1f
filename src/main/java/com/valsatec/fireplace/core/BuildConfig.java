package com.valsatec.fireplace.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.valsatec.fireplace.core";
    public static final String BUILD_TYPE = "release";
    public static final String FIREPLACE_BUILD_TYPE = BUILD_TYPE;
}
