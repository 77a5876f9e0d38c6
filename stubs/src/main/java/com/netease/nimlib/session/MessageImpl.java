// Stands in for NIM's message record, as read by the status-bar notifier (filled by the message layer, which the app doesn't use).
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;

import java.io.Serializable;

public class MessageImpl implements Serializable {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private MsgTypeEnum msgType;
    private String content;
    private String pushContent;
    private long time;
    private MemberPushOption memberPushOption;

    public MemberPushOption getMemberPushOption() {
        return memberPushOption;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getPushContent() {
        return pushContent;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
