// Stand-in for React Native's WritableMap: a map sent to script.
package com.facebook.react.bridge;

public interface WritableMap {

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);
}
