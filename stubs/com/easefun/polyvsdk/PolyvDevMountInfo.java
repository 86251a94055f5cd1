// Stand-in for the Polyv SDK's storage scan: reports the app's external and internal storage.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PolyvDevMountInfo {
    private static final PolyvDevMountInfo INSTANCE = new PolyvDevMountInfo();
    private String externalSDCardPath = "";
    private String internalSDCardPath = "";

    public interface OnLoadCallback {
        void callback();
    }

    public static PolyvDevMountInfo getInstance() {
        return INSTANCE;
    }

    /** Scans the storage, then calls back at once (on the caller's thread). */
    public void init(Context context, OnLoadCallback callback) {
        externalSDCardPath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
        File filesDir = context.getFilesDir();
        internalSDCardPath = filesDir != null ? filesDir.getAbsolutePath() : "";
        callback.callback();
    }

    public boolean isSDCardAvaiable() {
        return !externalSDCardPath.isEmpty() || new File(internalSDCardPath).canWrite();
    }

    public String getExternalSDCardPath() {
        return externalSDCardPath;
    }

    public String getInternalSDCardPath() {
        return internalSDCardPath;
    }
}
