/*
 * Fixed SDK name, version and platform strings; the name also serves as Logger's log tag.
 */
package com.s.core.common;

/**
 * SDK信息
 */
public final class SdkInfo {

    public static String getSdkName() {
        return "SYSDK";
    }

    public static String getSDKVersion() {
        return "2.5";
    }

    public static String getPlatform() {
        return "android";
    }

}
