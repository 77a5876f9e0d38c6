// Stand-in for OkGo's GetRequest (request package, unnamed in the app): a(tag) sets the tag,
// b(callback) = execute: sends the GET (common params added to the query) through okhttp3.
package com.lzy.a.j;

import com.lzy.a.b_2;
import com.lzy.a.c.d_2;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class d {
    private final String url;
    private Object tag;

    public d(String url) {
        this.url = url;
    }

    public d a(Object tag) {
        this.tag = tag;
        return this;
    }

    public void b(d_2 callback) {
        b_2 okGo = b_2.a();
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callback.deliverError(null, null, new IllegalArgumentException("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : okGo.getCommonParams().urlParamsMap.entrySet()) {
            for (String v : e.getValue()) {
                builder.addQueryParameter(e.getKey(), v);
            }
        }
        Request request = new Request.Builder().url(builder.build()).tag(tag).get().build();
        okGo.getOkHttpClient().newCall(request).enqueue(callback);
    }
}
