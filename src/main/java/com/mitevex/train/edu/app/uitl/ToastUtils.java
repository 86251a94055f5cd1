/*
 * Shows a short toast with the given text. Toast.makeText needs a thread with a looper, normally
 * the main thread.
 */
package com.mitevex.train.edu.app.uitl;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showSimpleToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
