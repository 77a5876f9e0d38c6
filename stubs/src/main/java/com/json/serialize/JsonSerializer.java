// Stand-in for com.json.serialize.JsonSerializer: writes a string map as a JSON object (org.json).
package com.json.serialize;

import org.json.JSONObject;

import java.util.Map;

public class JsonSerializer {
    public String toJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
