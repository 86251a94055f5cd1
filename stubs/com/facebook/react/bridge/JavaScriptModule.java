// Stand-in for React Native's JavaScriptModule: an interface whose calls go to script.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
