/*
 * Writes error-level log lines under the fixed tag edu_app, or under a tag the caller passes.
 */
package com.mitevex.train.edu.app.uitl;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
    private static final String TAG = "edu_app";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
