/*
 * Builds an update prompt from a Version that the back key and outside touches cannot dismiss. The
 * "update now" button closes the dialog, starts a DownUtil download of the version URL with the
 * given file name and icon, then calls confirmListener. A "later" button is added only for
 * versions that are not forced. The dialog is created once in the constructor and displayed by
 * show.
 */
package com.mitevex.train.edu.app.myversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.mitevex.train.edu.app.R;
import com.mitevex.train.edu.app.uitl.DownUtil;

/** 版本弹框 **/
public class VersionDialog {
    private final AlertDialog dialog;

    public VersionDialog(Context context, final Version version, String fileName, int icoId,
                         DialogInterface.OnClickListener confirmListener,
                         DialogInterface.OnClickListener cancenListener) {
        // setCancelable(false) leaves the buttons as the only way out, so a forced version can
        // only be closed by updating.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_System_Alert)
                .setTitle(version.getTitle())
                .setMessage(version.getMessage())
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        new DownUtil(context, null, version.getUrl(), fileName, icoId).start();
                        // confirmListener is called without a null check, so callers must always
                        // pass one, unlike cancenListener.
                        confirmListener.onClick(dialog,which);
                    }
                });
        // Forced versions get no negative button at all.
        if (!version.isForce()) {
            builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (cancenListener != null) {
                        cancenListener.onClick(dialog, which);
                    }
                }
            });
        }
        dialog = builder.create();
    }

    public void show() {
        // Any failure while showing is rethrown as IllegalArgumentException naming the
        // SYSTEM_ALERT_WINDOW permission, with the original exception kept as its cause.
        try {
            Log.e("show","show");
            dialog.show();
        } catch (Exception e) {
            throw new IllegalArgumentException("Required '<uses-permission android:name=\"android.permission.SYSTEM_ALERT_WINDOW\" />' !", e);
        }
    }

}
