package cn.jpush.android.service;

// Stand-in for the JPush SDK's push-connection state.
public enum ConnectionState {
    CONNECTED, DISCONNECTED
}
