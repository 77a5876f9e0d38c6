/*
 * Dispatches notification events by numeric id. Only id 1 (MESSAGE) clears the message
 * notification, and every other id is ignored.
 */
package com.netease.nimlib.notification;

/**
 * 通知栏消息辅助类
 */

public final class NotificationUtil {
    public static final void handleEvent(NotifyId id) {
        switch (id.id) {
            case 1:
                // 清除消息通知
                StatusBarNotifier.refreshNotification();
                break;
            default:
                break;
        }
    }
}
