/*
 * Main React Native screen: it mounts the JavaScript component "edu_app" through ReactActivity and
 * adds native helpers. For Alipay, payV2 runs on a worker thread and posts its result map to
 * mHandler, which checks the status on the main thread and shows a success or failure toast.
 * checkAPK fetches the latest version from a server, compares it with the installed version name
 * and passes a newer one to VersionHelper. The other methods push exam-end, version and login
 * events to JavaScript through the application's current React context.
 */
package com.mitevex.train.edu.app.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mitevex.train.edu.app.Pay;
import com.mitevex.train.edu.app.R;
import com.mitevex.train.edu.app.alipayutils.AliPayResult;
import com.mitevex.train.edu.app.alipayutils.AuthResult;
import com.mitevex.train.edu.app.application.AppConifg;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.JsEventSender;
import com.mitevex.train.edu.app.myversion.Version;
import com.mitevex.train.edu.app.myversion.VersionHelper;
import com.mitevex.train.edu.app.uitl.ToastUtils;
import com.alipay.sdk.app.PayTask;
import com.facebook.react.ReactActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ReactActivity {
    /**
     * Message codes that tell handleMessage which kind of result map msg.obj holds: payment here,
     * authorization below.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private Pay pay;
    @Override
    protected String getMainComponentName() {
        // Must match the component name registered on the JavaScript side, or nothing mounts.
        return "edu_app";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void startAliPay( String mOrderNo) {
        // payV2 waits for the Alipay flow to finish, so it runs on a new thread. The result goes
        // back through mHandler because toasts must be shown on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The order string is handed to payV2 unchanged.
                Map<String, String> result = new PayTask(MainActivity.this).payV2(mOrderNo, true);
                mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, result));
            }
        }).start();
    }

    public void gomain() {
        // Restarts the screen by launching a fresh MainActivity and finishing this one.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    public void startPay(String mOrderNo) {
        // A new Pay replaces any earlier one, so only the most recent payment gets the forwarded
        // activity result.
        pay = new Pay(this);
        pay.startPay(mOrderNo);
    }
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pay.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult alipayResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MainActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultCode = authResult.getResultCode();
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        Toast.makeText(MainActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(MainActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 检查更新
     */
    public void checkAPK(final boolean isToast, String updateUrl) {
        Log.d("test", "check Apk3333" + MainApplication.getInstance().getCache() + "/sdenuapp.apk");
        // Installed version name that the server's version is compared against.
        final String versionName = AppConifg.getVersionName(this);
        // Sends a GET request to updateUrl with type=1. Both callbacks run on OkHttpUtils'
        // delivery thread.
        OkHttpUtils.get()
                .url(updateUrl)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("test", "check Apk444" + e.getMessage());
                        // This network error toast is shown even when isToast is false.
                        ToastUtils.showSimpleToast(MainActivity.this, "网络连接出错，请稍候重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.d("test", "check Apk" + response);
                            // Expected shape:
                            // {"respCode":200,"attribute":{"data":{"version":"1.2","url":"..."}}}.
                            // If any of these keys is missing, a JSONException is thrown, and the
                            // catch below only logs it.
                            JSONObject json = new JSONObject(response);
                            int code = json.getInt("respCode");

                            // Any other respCode is ignored with no message to the user.
                            if (code == 200) {
                                JSONObject attribute = json.getJSONObject("attribute");
                                JSONObject microData = attribute.getJSONObject("data");
                                String versionNameNew = microData.getString("version");
                                // Versions are compared number by number, so "1.10" beats "1.9".
                                // Equal versions count as up to date.
                                if (VersionHelper.compareVersion(versionNameNew, versionName) > 0) {
                                    //有新版本
                                    String down_url = microData.getString("url");
                                    Version version = new Version();
                                    version.setTitle("版本更新");
                                    //提示语
                                    version.setMessage("发现新版本，是否更新？");
                                    //下载路径
                                    version.setUrl(down_url);
                                    //是否强制更新
                                    version.setForce(false);
                                    version.setVersionName(versionNameNew);
                                    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    };
                                    DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    };
                                    // VersionHelper gets the download target path under the app
                                    // cache, the launcher icon and the two listeners, and shows
                                    // the update prompt.
                                    VersionHelper.getInstance().check(MainActivity.this, version, MainApplication.getInstance().getCache() + "/edu_app.apk", R.mipmap.ic_launcher, positiveListener, negativeListener);
                                } else {
                                    // isToast only controls the "up to date" toast; update prompts
                                    // appear regardless.
                                    if (isToast)
                                        ToastUtils.showSimpleToast(MainActivity.this, "当前为最新版本");

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 交卷
     */
    public void eaxmEnd() {
        // Uses the React context of the application's host, so the event goes to the JavaScript
        // runtime that is currently loaded.
        JsEventSender.getInstance().eaxmEnd(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
    }

    public void getViersion() {
        String versionName = AppConifg.getVersionName(this);
        // Sends the installed version name to JavaScript together with the current context.
        JsEventSender.getInstance().getVersion(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(),
                versionName);
    }

    public void sendLoginSuccessEvent() {
        JsEventSender.getInstance().sendLoginSuccessEvent(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
    }
}
