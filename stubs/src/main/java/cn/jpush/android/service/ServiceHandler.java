package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Stand-in for the JPush SDK's PushService handler: dispatches the service's message codes to it.
final class ServiceHandler extends Handler {
    private final PushService service;

    ServiceHandler(PushService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1003: // not ready
                service.stopSelf();
                break;
            case 1004: // delayed heartbeat request
            case 1006: // network up while connected
                PushService.sendHeartbeat(service, true);
                break;
            case 1005: // heartbeat
                PushService.sendHeartbeat(service, false);
                break;
            case 1011: // reconnect
                service.tryConnect();
                break;
            case 1022: // heartbeat timeout
                PushService.onHeartbeatTimeout(service);
                break;
            default:
                break;
        }
    }
}
