// Stand-in for React Native's DefaultHardwareBackBtnHandler: called when script leaves a back press unhandled.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
