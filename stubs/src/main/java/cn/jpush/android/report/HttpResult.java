package cn.jpush.android.report;

import java.util.List;
import java.util.Map;

// Stand-in for the JPush SDK's HTTP response holder.
public final class HttpResult {
    public final int statusCode;
    public final Map<String, List<String>> headers;
    public final String body;

    public HttpResult(int statusCode, Map<String, List<String>> headers, String body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public String toString() {
        return statusCode + " " + headers + " " + body;
    }
}
