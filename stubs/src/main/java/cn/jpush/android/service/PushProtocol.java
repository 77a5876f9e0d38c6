package cn.jpush.android.service;

// Plain stand-in for the JPush SDK's native push protocol (JNI); with no connection nothing
// is sent and -1 is returned.
final class PushProtocol {
    static int HbJPush(long connection, long uid, int sid, long timestamp, short seq) {
        return -1;
    }

    static int IMProtocol(long connection, byte[] payload, int offset) {
        return -1;
    }
}
