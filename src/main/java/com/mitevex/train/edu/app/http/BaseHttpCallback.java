/*
 * Parses each OkHttp response body as JSON with Gson into the callback's type argument; the error
 * and response handlers do nothing unless a subclass overrides them.
 */
package com.mitevex.train.edu.app.http;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求统一类
 */

public class BaseHttpCallback<T> extends Callback<T> {


    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        response.close();
        // Reading the type argument needs a subclass with a concrete type, e.g. new
        // BaseHttpCallback<User>() {}, or the cast to ParameterizedType fails.
        Type genericSuperclass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
        return new Gson().fromJson(string, type);

    }


    @Override
    public void onError(Call call, Exception e, int id) {


    }

    @Override
    public void onResponse(T response, int id) {


    }
}
