// The IM server's side of the NIM stand-in: what the server or another phone sends reaches the app's observers through here.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

public final class NimServer {
    static volatile String account;

    /** The account logged in on this phone, or null. */
    public static String loggedInAccount() {
        return account;
    }

    /** Delivers a custom notification when toAccount is logged in here; the app reads only its content. */
    public static void customNotification(String fromAccount, String toAccount, String content) {
        if (toAccount != null && toAccount.equals(account)) {
            deliver(NimServices.INSTANCE.notificationObservers, new CustomNotification(content), toAccount);
        }
    }

    /** Rings this phone with a video call from fromAccount; returns the chat id, or 0 when toAccount is not logged in here. */
    public static long incomingCall(String fromAccount, String toAccount, String extra) {
        if (toAccount == null || !toAccount.equals(account)) {
            return 0;
        }
        return AVChatManager.getInstance().incomingCall(fromAccount, extra);
    }

    /** The callee's answer (an AVChatEventType value) to the call this phone made. */
    public static void calleeAck(long chatId, int event) {
        AVChatManager.getInstance().calleeAck(chatId, event);
    }

    /** account hung up the call it was in: a call with it on this phone ends too. */
    public static void hangUp(final String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AVChatManager.getInstance().peerHangUp(account);
            }
        });
    }

    public static void onlineStatus(StatusCode code) {
        if (code.wontAutoLogin()) {
            account = null;
        }
        deliver(NimServices.INSTANCE.statusObservers, code, null);
    }

    public static long lastOutgoingChatId() {
        return AVChatManager.getInstance().lastOutgoingChatId();
    }

    static <T> void register(List<T> observers, T observer, boolean register) {
        synchronized (observers) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }
    }

    /** Posts the event to the observers registered when it arrives; one sent to an account arrives only while that account is logged in. */
    private static <T> void deliver(final List<Observer<T>> observers, final T event, final String toAccount) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (toAccount != null && !toAccount.equals(account)) {
                    return;
                }
                final List<Observer<T>> targets;
                synchronized (observers) {
                    targets = new ArrayList<>(observers);
                }
                for (Observer<T> observer : targets) {
                    observer.onEvent(event);
                }
            }
        });
    }
}
