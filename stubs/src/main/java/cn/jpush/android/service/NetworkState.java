package cn.jpush.android.service;

// Stand-in for the JPush SDK's last known network state.
final class NetworkState {
    static boolean connected = false;
}
