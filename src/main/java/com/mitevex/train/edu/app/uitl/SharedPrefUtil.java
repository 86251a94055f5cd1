/*
 * A process-wide wrapper around one private preferences file. init must run before getInstance,
 * which returns null until then, and calling init again replaces the instance.
 */
package com.mitevex.train.edu.app.uitl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录用户的token（用户JSON）保存在私有的偏好设置中
 */
public class SharedPrefUtil {
    private static final String NAME = "share_data";
    private static final String TOKEN = "token";
    private static SharedPrefUtil instance;
    private final SharedPreferences sp;

    private SharedPrefUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        instance = new SharedPrefUtil(context.getApplicationContext());
    }

    public static SharedPrefUtil getInstance() {
        return instance;
    }

    public void setToKen(String token) {
        // commit writes synchronously on the calling thread.
        sp.edit().putString(TOKEN, token).commit();
    }

    public String getToKen() {
        // Null when no token has ever been saved.
        return sp.getString(TOKEN, null);
    }
}
