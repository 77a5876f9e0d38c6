// Stands in for NIM AVChat's call notification option; extendMessage reaches the callee as the call's extra.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public String extendMessage;
}
