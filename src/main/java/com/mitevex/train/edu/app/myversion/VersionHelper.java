/*
 * Process-wide singleton that links the update pieces. init creates an Installations and registers
 * its completion receiver. check compares the running version name with the offered one and shows
 * a VersionDialog when the offer is newer. destory unregisters the receiver, so init must run
 * before it.
 */
package com.mitevex.train.edu.app.myversion;

import android.content.Context;
import android.content.DialogInterface;

import com.mitevex.train.edu.app.application.AppConifg;

/** 版本显示工具 **/
public class VersionHelper {

    private static VersionHelper instance = null;
    private Installations installations = null;

    private VersionHelper() {
    }

    /** getInstance **/
    public static VersionHelper getInstance() {
        if (instance == null) {
            instance = new VersionHelper();
        }
        return instance;
    }

    /** 初始化 **/
    public void init(Context context) {
        // Each call creates a new Installations, so a second init would register a second receiver
        // that destory cannot reach.
        installations = new Installations();
        installations.register(context);
    }

    /** 清除 **/
    public void destory(Context context) {
        installations.unregister(context);
    }

    public boolean check(final Context context, final Version version, String fileName, int icoId,
                         DialogInterface.OnClickListener confirmListener,
                         DialogInterface.OnClickListener cancenListener) {
        // compareVersion returns a negative number only when the installed version is older. For
        // example, installed "1.2" against offered "1.2.1" gives 0 for both of the first two
        // segments, then 0 against 1 gives -1, so the dialog is shown.
        boolean hasNewVersion = compareVersion(AppConifg.getVersionName(context), version.getVersionName()) < 0;
        if (hasNewVersion) {
            new VersionDialog(context, version, fileName, icoId,confirmListener,cancenListener).show();
        }
        return hasNewVersion;
    }

    /** 按点分的数字逐段比较版本号，1.10 新于 1.9，缺少的段按 0 计 **/
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Each segment goes through Integer.parseInt, so a segment such as "2-beta" throws
            // NumberFormatException. For "1.9" against "1.10", segment 0 gives 1 vs 1, then
            // segment 1 gives 9 vs 10, and the result is -1.
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        // Zero is reached only when every segment is equal after padding, for example "2.0"
        // against "2".
        return 0;
    }
}
