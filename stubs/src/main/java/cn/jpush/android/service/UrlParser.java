package cn.jpush.android.service;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the JPush SDK's package-change report builder.
final class UrlParser {
    static JSONObject parseRemoved(String packageName) {
        return record(packageName, "removed");
    }

    static JSONObject parseReplaced(String packageName) {
        return record(packageName, "replaced");
    }

    private static JSONObject record(String packageName, String change) {
        JSONObject json = new JSONObject();
        try {
            json.put("package", packageName).put("change", change);
        } catch (JSONException e) {
        }
        return json;
    }
}
