/*
 * Parses JSON with Gson into typed objects or lists and reads single string fields with org.json.
 * On bad input these methods return null, an empty string or a partial list.
 */
package com.quavedor.touch.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * Returns null if parsing fails with JsonSyntaxException.
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		T t = null;
		try {
			// Only syntax errors are caught; other Gson exceptions propagate.
			t = gson.fromJson(json, cls);
		} catch (com.google.gson.JsonSyntaxException e) {
			e.printStackTrace();
			Log.w("GSON Util", e.toString());
		}
		return t;
	}
	
	public static String getJsonString(String json, String iname){
        JSONObject jsonobj = null;
        String val="";
        try{
                if(json!=null){
                        jsonobj = new JSONObject(json);
                        // A missing key throws JSONException, so the result stays empty; null
                        // input also yields empty.
                        val = jsonobj.getString(iname);
                }
        }catch (JSONException e) {
				e.printStackTrace();
		}
        return val;
	}

	public static <T> T fromJsonArray(String json, Class<?> cls) {
		List<Object> resultArray = new ArrayList<Object>();
        try {
			JSONArray array = new JSONArray(json);
	        for(int i=0;i<array.length();i++){
	        	String value = array.getString(i);
	        	// Each element is re-read as a string and parsed on its own, so a bad element
	        	// becomes a null entry. The value returned is a List.
	        	Object result = fromJson(value, cls);
	        	resultArray.add(result);
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (T)resultArray;
	}

}
