// Stand-in for the Polyv SDK client: keeps the account config as given and the download folder.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private String config;
    private String aeskey;
    private String iv;
    private File downloadDir;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the encrypted config and its key as they are; nothing here reads them. */
    public void setConfig(String config, String aeskey, String iv, Context context) {
        this.config = config;
        this.aeskey = aeskey;
        this.iv = iv;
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
