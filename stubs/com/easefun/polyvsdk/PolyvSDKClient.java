// Stand-in for the Polyv SDK client: keeps the download folder; the account config is not kept or decoded.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private File downloadDir;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    /** The stand-in has no service to sign in to: it keeps nothing and decodes nothing. */
    public void setConfig(String config, String aeskey, String iv, Context context) {
    }

    /** The stand-in has no settings to load. */
    public void initSetting(Context context) {
    }

    /** There is no crash report service to register with. */
    public void initCrashReport(Context context) {
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    /** The folder downloads are saved in, one file per vid; null until set. */
    public File getDownloadDir() {
        return downloadDir;
    }
}
