/*
 * Sends GET and POST requests through one shared AsyncHttpClient and turns each JSON reply into a
 * CommonProtocol for the caller's HttpCallback. Both methods check connectivity first and fail at
 * once when offline, with get also showing a toast. A reply reaches onSuccess only when its code
 * field equals API_CODE_SUCCESS. Other codes, transport errors and parse errors reach onFailure,
 * and an empty body reaches neither.
 */
package com.quavedor.touch.http;

import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import com.quavedor.touch.application.TouchApplication;
import com.quavedor.touch.utils.JsonUtils;
import com.quavedor.touch.utils.Logger;
import com.quavedor.touch.utils.NetworkUtil;
import com.quavedor.touch.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONObject;

public class HttpClient {
    static final int API_CODE_SUCCESS = 1;
    public static final String NETWORK_ERROR_MESSAGE = "网络连接异常！";
    private static final String TAG = HttpClient.class.getSimpleName();
    /**
     * One client is shared by all requests from both methods.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(final String url, final HttpCallback callback) {
        // No request is made while offline; the callback gets a reply that holds only
        // NETWORK_ERROR_MESSAGE.
        if (!NetworkUtil.isNetworkConnected(TouchApplication.getAppContext())) {
            ToastUtils.show(NETWORK_ERROR_MESSAGE);
            if (callback != null) {
                callback.onFailure(CommonProtocol.build(NETWORK_ERROR_MESSAGE));
            }
            return;
        }
        Logger.debug(TAG, "Request Start | " + url);
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.warn("Request Failed: " + url, "Network error: " + responseString);
                // get shows a toast on every transport failure; post does not.
                ToastUtils.show(NETWORK_ERROR_MESSAGE);
                try {
                    if (callback != null) {
                        // The raw response body becomes the message, or "Network error." when it
                        // is empty; the surrounding try means an exception from the callback is
                        // only logged.
                        callback.onFailure(CommonProtocol.build(TextUtils.isEmpty(responseString) ? "Network error." : responseString));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.warn(TAG, e.toString());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.debug(TAG, "Request Finished| " + url);
                Logger.debug(TAG, responseString);
                // An empty body returns without calling the callback.
                if (TextUtils.isEmpty(responseString)) return;
                try {
                    final CommonProtocol result = JsonUtils.fromJson(responseString, CommonProtocol.class);
                    // data is copied as text, and is "" when absent; an object value keeps its
                    // JSON form for later parsing, as openSquare does to read url.
                    result.info = new JSONObject(responseString).optString("data");
                    if (API_CODE_SUCCESS == result.code) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.warn(TAG, e.toString());
                    // Parse errors and exceptions thrown by the callback both land here, so a
                    // callback whose onSuccess throws also receives onFailure, built from the body
                    // with a null throwable.
                    this.onFailure(statusCode, headers, responseString, null);
                }
            }
        });
    }

    public static void post(final String url, final RequestParams postParams, final HttpCallback callback) {
        if (!NetworkUtil.isNetworkConnected(TouchApplication.getAppContext())) {
            if (callback != null) {
                callback.onFailure(CommonProtocol.build(NETWORK_ERROR_MESSAGE));
            }
            return;
        }
        Logger.debug(TAG, "Post request Start: URL: " + url + " | with post data: " + postParams.toString());
        client.post(url, postParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.warn("Post Request Failed: " + url, "Network error: " + responseString);
                try {
                    if (callback != null) {
                        callback.onFailure(CommonProtocol.build(TextUtils.isEmpty(responseString) ? "Network error." : responseString));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.warn(TAG, e.toString());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.debug(TAG, "Post Request Finished| " + url);
                Logger.debug(TAG, responseString);
                if (TextUtils.isEmpty(responseString)) return;
                try {
                    final CommonProtocol result = JsonUtils.fromJson(responseString, CommonProtocol.class);
                    result.info = new JSONObject(responseString).optString("data");
                    // Same success rule as get: only code 1 reaches onSuccess.
                    if (result.code == API_CODE_SUCCESS) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.warn(TAG, e.toString());

                    // As in get, parse or callback errors go through this handler's failure path,
                    // which here only logs, with no toast.
                    this.onFailure(statusCode, headers, responseString, null);
                }
            }
        });
    }

    /**
     * onFailure receives either a server reply with a non-success code, whose info is also filled,
     * or a locally built reply that carries only a message.
     */
    public interface HttpCallback {
        void onSuccess(CommonProtocol result);

        void onFailure(CommonProtocol error);
    }
}
