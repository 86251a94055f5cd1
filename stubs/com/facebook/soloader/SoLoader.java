// Stand-in for SoLoader: it only loads React Native's native libraries, which the JVM host can't run,
// so there is nothing to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
