// SKELETON (to be filled)
package com.mitevex.train.edu.app.uitl;

import android.app.Activity;

public class PolyvScreenUtils {
    public static boolean isPortrait(Activity activity) { return true; }
    public static void setPortrait(Activity activity) { }
    public static void setLandscape(Activity activity) { }
}
