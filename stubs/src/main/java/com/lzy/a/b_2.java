// Stand-in for OkGo 2.0 (obfuscated com.lzy.a.b_2): global settings and GET requests, carried out by
// okhttp3. a(Application) = init, a() = getInstance, c/a/b(int) = connect/read/write timeout (ms),
// a(e_2) = setCacheMode, a(long) = setCacheTime, a(params) = addCommonParams, static a(url) = get(url).
package com.lzy.a;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.a.b.e_2;
import com.lzy.a.j.d;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class b_2 {
    private static b_2 instance;
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private Application context;
    private int connectTimeout = 60000;
    private int readTimeout = 60000;
    private int writeTimeout = 60000;
    private e_2 cacheMode = e_2.NO_CACHE;
    private long cacheTime = -1;
    private final com.lzy.a.i.b_2 commonParams = new com.lzy.a.i.b_2();
    private OkHttpClient client;

    public static void a(Application app) {
        a().context = app;
    }

    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public static d a(String url) {
        return new d(url);
    }

    public b_2 c(int ms) {
        connectTimeout = ms;
        client = null;
        return this;
    }

    public b_2 a(int ms) {
        readTimeout = ms;
        client = null;
        return this;
    }

    public b_2 b(int ms) {
        writeTimeout = ms;
        client = null;
        return this;
    }

    /**
     * The mode is only stored: no request in this stub reads the cache mode, while OkGo applies it
     * to its requests.
     */
    public b_2 a(e_2 mode) {
        cacheMode = mode;
        return this;
    }

    /**
     * The time is only stored: no request in this stub reads the cache time, while OkGo applies it
     * to its requests.
     */
    public b_2 a(long ms) {
        cacheTime = ms;
        return this;
    }

    public b_2 a(com.lzy.a.i.b_2 params) {
        for (java.util.Map.Entry<String, java.util.List<String>> e : params.urlParamsMap.entrySet()) {
            for (int k = 0; k < e.getValue().size(); k++) {
                commonParams.a(e.getKey(), e.getValue().get(k), k == 0);
            }
        }
        return this;
    }

    public com.lzy.a.i.b_2 getCommonParams() {
        return commonParams;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }
}
