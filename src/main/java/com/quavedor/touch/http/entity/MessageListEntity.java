package com.quavedor.touch.http.entity;

import java.io.Serializable;

/**
 * One element of data.lists of /system/message (sendtime in epoch seconds). Serializable: it travels in a Bundle.
 */
public class MessageListEntity implements Serializable {

    private String title;
    private String content;
    /**
     * Epoch seconds as a string; multiply by 1000 for milliseconds, e.g. "1500000000" gives
     * 1500000000000.
     */
    private String sendtime;
    private String url;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getSendtime() { return sendtime; }
    public String getUrl() { return url; }
}
