// Stand-in for React Native's Arguments: makes the maps that modules send to script.
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
