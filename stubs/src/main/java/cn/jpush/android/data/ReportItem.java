package cn.jpush.android.data;

import org.json.JSONObject;

// Stand-in for the JPush SDK's buffered report entry (a JSON record and its size).
public class ReportItem {
    private final JSONObject json;

    public ReportItem(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    public int getSize() {
        return json.toString().length();
    }
}
