/*
 * Reads the app's own versionName from the package manager and returns an empty string when the
 * package lookup fails.
 */
package com.mitevex.train.edu.app.application;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用配置
 */
public class AppConifg {

    /**
     * 清单中的版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
