package cn.jpush.android.helpers;

import java.util.LinkedList;

// Stand-in for the JPush SDK's queue of shown notification ids, oldest first.
public final class NotificationQueue {
    private static final LinkedList<Integer> ids = new LinkedList<>();

    public static synchronized int size() {
        return ids.size();
    }

    public static synchronized boolean contains(int id) {
        return ids.contains(id);
    }

    public static synchronized void add(int id) {
        ids.add(id);
    }

    // 0 when empty
    public static synchronized int poll() {
        Integer id = ids.poll();
        return id == null ? 0 : id;
    }
}
