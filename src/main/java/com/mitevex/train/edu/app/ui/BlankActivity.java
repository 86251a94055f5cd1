/*
 * Hosts a React Native component inside a plain Activity. The "moduleName" intent extra picks the
 * component, and "bussId" is passed to it as an initial prop. The ReactInstanceManager comes from
 * MainApplication's ReactNativeHost, so this screen forwards its pause, resume and destroy events
 * to that shared manager and hands back presses to React first. Public methods start a payment or
 * push a login event to JavaScript.
 */
package com.mitevex.train.edu.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.mitevex.train.edu.app.Pay;
import com.mitevex.train.edu.app.R;
import com.mitevex.train.edu.app.alipayutils.MyALipayUtils;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.JsEventSender;
import com.mitevex.train.edu.app.uitl.Logger;
import com.mitevex.train.edu.app.wxapi.WXPayUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * Implementing DefaultHardwareBackBtnHandler lets onHostResume register this screen, and React
 * calls invokeDefaultOnBackPressed when JavaScript does not consume a back press.
 */
public class BlankActivity extends Activity implements DefaultHardwareBackBtnHandler {

    /**
     * Taken from the application's host in initRN rather than built here, so other screens share
     * the same JavaScript instance.
     */
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private String registrationID = "";
    /**
     * Set by startPay and read by onActivityResult to route the payment result back to the same
     * Pay object.
     */
    private Pay pay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        findView();
        initRN();
        // The React root view replaces the layout set above and becomes the whole content view.
        setContentView(mReactRootView);
    }

    private void initRN() {
        String mApkName = getIntent().getStringExtra("moduleName");
        mReactInstanceManager = ((MainApplication) this.getApplication()).getReactNativeHost().getReactInstanceManager();
        mReactRootView = new ReactRootView(this);
        // Mounts the component named by the extra into this root view, using the bundle from
        // getInitialProperties as its props.
        mReactRootView.startReactApplication(mReactInstanceManager, mApkName, getInitialProperties());
    }

    /**
     * The initial props of the mounted component; a screen with other extras gives its own.
     */
    protected Bundle getInitialProperties() {
        Bundle bundle = new Bundle();
        // If the extra is missing, the key is stored with a null value.
        bundle.putString("bussId", getIntent().getStringExtra("bussId"));
        return bundle;
    }

    public void sendLoginSuccessEvent() {
        // The context comes from the shared manager, so the event goes to whichever JavaScript
        // runtime is loaded at the moment.
        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        JsEventSender.getInstance().sendLoginSuccessEvent(reactContext);
    }

    void findView() {
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the superclass directly. Calling this class's onBackPressed here would hand the
        // press back to React and loop.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // The second argument registers this activity as the default back handler for React.
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);

        }
        // The React instance outlives this screen, so its root view is unmounted here.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    public void onBackPressed() {
        // Once initRN has run the manager is set, so back presses go to React, which falls back to
        // invokeDefaultOnBackPressed.
        if (mReactInstanceManager != null) {
            Logger.e("走RN的返回", "走RN的返回");
            mReactInstanceManager.onBackPressed();
        } else {
            Logger.e("原生的返回", "原生的返回");
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * 调用支付
     */
    public void startAliPay(String mOrderNo) {
        MyALipayUtils.ALiPayBuilder builder = new MyALipayUtils.ALiPayBuilder();
        MyALipayUtils iAliPay = builder.build();
        iAliPay.toALiPay(this, mOrderNo);
    }

    public void startWXPay(String mOrderNo) {
        Logger.e("微信支付","开启微信支付");
        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        WXPayUtils iwxPay = builder.build();
        iwxPay.toWXPayNotSign(BlankActivity.this, "YOUR_WX_APP_ID");

        WXPayUtils.WXPayBuilder builder1 = new WXPayUtils.WXPayBuilder()
                .setAppId("YOUR_WX_APP_ID")
                .setPartnerId("56465")
                .setPrepayId("41515")
                .setPackageValue("5153")
                .setNonceStr("5645")
                .setTimeStamp("56512")
                .setSign("54615");
        WXPayUtils iwxPay1 = builder1.build();
        iwxPay1.toWXPayNotSign(BlankActivity.this, "YOUR_WX_APP_ID");
    }
    public void startPay(String mOrderNo) {
        // Each call creates a new Pay, replacing any earlier one, so only the latest payment
        // receives onActivityResult.
        pay = new Pay(this);
        pay.startPay(mOrderNo);
    }


    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pay.onActivityResult(requestCode, resultCode, data);
    }

}
