package cn.jpush.android.helpers;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.protocol.packet.request.ExtraRequest;

// Stand-in for the JPush SDK's request sender over the push connection. There is no push
// server here, so requests are only queued.
public class RequestSender {
    private static RequestSender instance;
    final List<ExtraRequest> pending = new ArrayList<>();

    public static synchronized RequestSender getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    public void send(ExtraRequest request, int timeoutMs) {
        synchronized (pending) {
            pending.add(request);
        }
    }
}
