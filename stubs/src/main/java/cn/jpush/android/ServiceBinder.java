package cn.jpush.android;

import android.os.Binder;

// Stand-in for the binder JPush's PushService returns from onBind.
public class ServiceBinder extends Binder {
}
