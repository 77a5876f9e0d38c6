/*
 * Wraps one nested data object whose requestContent string can arrive under either key spelling.
 */
package com.quavedor.touch.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * data of /call/default_gift: {"data":{"requestContent":..}}.
 */
public class GiftPlayCloseBlurEntity {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Gson fills this field from requestContent or request_content.
         */
        @SerializedName(value = "requestContent", alternate = "request_content")
        private String requestContent;

        public String getRequestContent() { return requestContent; }
    }
}
