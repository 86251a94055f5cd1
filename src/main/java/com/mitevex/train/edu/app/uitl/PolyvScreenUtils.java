/*
 * isPortrait prefers the orientation the activity requested and reads the live configuration only
 * when none was requested. The setters request a fixed portrait or landscape.
 */
package com.mitevex.train.edu.app.uitl;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Screen orientation of the video screen, read and set through the activity's requested orientation.
 */
public class PolyvScreenUtils {
    public static boolean isPortrait(Activity activity) {
        int requested = activity.getRequestedOrientation();
        if (requested == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // Unspecified means the device decides, so the current configuration is used. Square
            // or undefined counts as portrait.
            return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        }
        // Any other request, such as sensor portrait or reverse portrait, reads as not portrait
        // here.
        return requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
