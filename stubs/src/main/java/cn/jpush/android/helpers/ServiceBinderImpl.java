package cn.jpush.android.helpers;

import cn.jpush.android.ServiceBinder;
import cn.jpush.android.service.PushService;

// Stand-in for the binder of JPush's PushService.
public class ServiceBinderImpl extends ServiceBinder {
    final PushService service;

    public ServiceBinderImpl(PushService service) {
        this.service = service;
    }
}
