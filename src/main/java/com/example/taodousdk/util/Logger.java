/*
 * Every level funnels into three methods that check BuildConfig.LOG_ENABLED; the other names are
 * only aliases of them. Messages pass through String.valueOf, so a null message is written as the
 * text "null".
 */
package com.example.taodousdk.util;

import android.util.Log;

import com.example.taodousdk.BuildConfig;

/**
 * The SDK's log, written only when BuildConfig.LOG_ENABLED is set.
 */
public class Logger {
    private static final String TAG = "TaoDouSDK";

    public static void log(String tag, String msg) {
        if (BuildConfig.LOG_ENABLED) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (BuildConfig.LOG_ENABLED) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(Throwable e) {
        if (BuildConfig.LOG_ENABLED) {
            // Throwables always use the fixed TAG at error level, with the stack trace attached.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    public static void logError(Throwable e) {
        log(e);
    }

    public static void logException(Throwable e) {
        log(e);
    }
}
