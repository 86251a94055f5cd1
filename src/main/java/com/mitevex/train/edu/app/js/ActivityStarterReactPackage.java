/*
 * Gives the React Native bridge one native module, an ActivityStarterModule built from the context
 * the bridge passes in, and no view managers.
 */
package com.mitevex.train.edu.app.js;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers ActivityStarterModule with the bridge.
 */
public class ActivityStarterReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is built on each call, and the returned list is immutable with exactly one
        // element.
        return Collections.<NativeModule>singletonList(new ActivityStarterModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native views are exported, so the shared immutable empty list is enough.
        return Collections.emptyList();
    }
}
