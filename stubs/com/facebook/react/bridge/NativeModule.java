// Stand-in for React Native's NativeModule: a native object script reaches by name.
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
