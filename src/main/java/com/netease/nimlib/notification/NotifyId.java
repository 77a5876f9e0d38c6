/*
 * Enumerates notification event types, each with a name and a numeric id. The MESSAGE name serves
 * as the notification tag, and the id drives the switch in NotificationUtil.
 */
package com.netease.nimlib.notification;

/**
 * 通知事件类型列表
 */
public enum NotifyId {
    MESSAGE("MESSAGE", 1),
    ADD_BUDDY("ADD_BUDDY", 2),
    ;

    String name;
    int id;

    NotifyId(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public static final NotifyId[] messageTypes = new NotifyId[]{
            MESSAGE,
            ADD_BUDDY,
    };
    public static final NotifyId[] messageTypesCopy = new NotifyId[] {
            MESSAGE,
            ADD_BUDDY,
    };
}
