/*
 * Sends named events from native code to React Native JavaScript. One shared instance holds no
 * state. Each method builds a fresh map of fields and emits it through the device event emitter of
 * the React context passed in. JavaScript listeners subscribed to that event name receive the map
 * as a plain object. Event names and field keys are the contract with the JavaScript side and
 * often differ from the method names, so both sides must change together.
 */
package com.mitevex.train.edu.app.js;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class JsEventSender {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final JsEventSender JSEVENTSENDER = new JsEventSender();

    public static JsEventSender getInstance() {
        return JSEVENTSENDER;
    }

    private JsEventSender() {

    }

    /**
     * Emits "loginResult" with result always true; no failure variant is sent from here.
     */
    public void sendLoginSuccessEvent(ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("result", true);
        // The emitter is looked up through the given context on every call; nothing is cached in
        // this class.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("loginResult", writableMap);
    }

    /**
     * Progress travels as a string under "progress", so the listener must parse any number itself.
     */
    public void downloadprogress(String s, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("progress", s);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("getProgress", writableMap);
    }

    public void sendDWList(String s, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("json", s);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("getJson", writableMap);
    }

    /**
     * Event "getpdfJson" with key "pdfjson"; the spelling differs from the method name and must
     * match the JavaScript listener exactly.
     */
    public void getPdfDWList(String s, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("pdfjson", s);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("getpdfJson", writableMap);
    }

    /**
     * Adds pos under "num" next to the data under "sppdfjson" in the same event.
     */
    public void getSPPdfDWList(String pos, String s, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("sppdfjson", s);
        writableMap.putString("num", pos);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("getsppdfJson", writableMap);
    }

    public void getPdfpos(String s, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("pos", s);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("getpos", writableMap);
    }


    /**
     * time is sent as an integer, so unlike most events here it arrives in JavaScript as a number.
     */
    public void sendPlayVideoEvent(int time, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("time", time);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("playTime", writableMap);
    }

    /**
     * onFinish, onInterval, eaxmEnd, startCourseRN and onDownloadClick carry an empty map, so the
     * listener only learns that the event happened.
     */
    public void onFinish(ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onFinish", writableMap);
    }

    public void onInterval(ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onInterval", writableMap);
    }

    public void sendLoadImage(String id, String path, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("url", id);
        writableMap.putString("imagePath", "file://" + "/" + path);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onLoadImage", writableMap);
    }

    public void upUserdata(String token, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("token", token);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("upuserdata", writableMap);
    }


    /**
     * Four methods send a "json" key: this one as "searchjson", sendDWList as "getJson",
     * getExSearchJSON as "ex_searchjson" and getFCtype as "Fc_type_json", so only the event name
     * tells listeners apart.
     */
    public void getSearchJSON(String json, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("json", json);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("searchjson", writableMap);
    }

    public void getExSearchJSON(String json, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("json", json);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("ex_searchjson", writableMap);
    }

    public void getFCtype(String json, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("json", json);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("Fc_type_json", writableMap);
    }

    /**
     * The json argument is sent under "html", with type alongside it, in the "get_html_string"
     * event.
     */
    public void getHtmlString(String json, String type, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("html", json);
        writableMap.putString("type", type);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("get_html_string", writableMap);
    }

    /**
     * The flag is turned into text, so JavaScript receives "true" or "false" as a string, not a
     * boolean.
     */
    public void getpalying(boolean play, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("play", "" + play);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("playing", writableMap);
    }

    /**
     * The event name is spelled "startCoureseRn", and listeners must use that exact spelling.
     */
    public void startCourseRN(ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("startCoureseRn", writableMap);
    }

    /**
     * b is unboxed for putBoolean, so passing null throws a NullPointerException instead of
     * emitting.
     */
    public void payResult(Boolean b, ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("success", b);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("payResult", writableMap);
    }

    public void eaxmEnd(ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("eaxmEnd", writableMap);
    }

    /**
     * This method and the four after it take the context first and use one text for both the event
     * name and the field key, here "video_progress_json".
     */
    public void SaveVideoProgress(ReactContext reactContext, String s) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("video_progress_json", s);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("video_progress_json", writableMap);
    }

    public void getVersion(ReactContext reactContext, String s) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("apk_version", s);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("apk_version", writableMap);
    }

    public void sendDownloadProgress(ReactContext reactContext, String s) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("video_download_json", s);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("video_download_json", writableMap);
    }

    public void sendDownloadSuccess(ReactContext reactContext, String s) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("video_download_success", s);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("video_download_success", writableMap);
    }

    public void sentDownloadClassList(ReactContext reactContext, String s) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("video_download_list", s);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("video_download_list", writableMap);
    }

    public void onDownloadClick(ReactContext reactContext) {
        WritableMap writableMap = Arguments.createMap();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("downloadClick", writableMap);
    }
}
