/*
 * Thin wrapper over android.util.Log that tags every message with the SDK name; debug output is
 * written only while AppConfig's debug flag is set.
 */
package com.s.core.common;

import android.util.Log;

/**
 * 日志打印
 */
public final class Logger {

    public static void info(String msg) {
        Log.i(SdkInfo.getSdkName(), msg);
    }

    public static void debug(String msg) {
        if (AppConfig.getInstance().isDebug()) {
            Log.d(SdkInfo.getSdkName(), msg);
        }
    }

    public static void warn(String msg) {
        Log.w(SdkInfo.getSdkName(), msg);
    }

    public static void error(String msg) {
        Log.e(SdkInfo.getSdkName(), msg);
    }

}
