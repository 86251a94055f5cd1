// Stand-in for React Native's ReactRootView: the view a screen shows; it mounts a script component with its props.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private String mJSModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        reactInstanceManager.attachRootView(this);
        Log.i("ReactNativeJS", "Running \"" + moduleName + "\" with " + initialProperties);
    }

    /** The stand-in instance manager keeps no root views, so there is nothing to detach. */
    public void unmountReactApplication() {
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }
}
