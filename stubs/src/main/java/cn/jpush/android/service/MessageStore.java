package cn.jpush.android.service;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import cn.jpush.android.data.MessageEntity;

// Stand-in for the JPush SDK's in-app message store, kept in an app-private file.
final class MessageStore {
    private static final String FILE = "jpush_messages";
    private static MessageStore instance;
    private ArrayList<MessageEntity> messages = new ArrayList<>();

    static synchronized MessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new MessageStore();
            instance.reload(context);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    synchronized void reload(Context context) {
        if (!new File(context.getFilesDir(), FILE).exists()) {
            return;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), FILE)));
            try {
                messages = (ArrayList<MessageEntity>) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            messages = new ArrayList<>();
        }
    }

    private void save(Context context) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), FILE)));
            try {
                out.writeObject(messages);
            } finally {
                out.close();
            }
        } catch (Exception e) {
        }
    }

    synchronized void add(Context context, MessageEntity message) {
        if (message != null) {
            messages.add(message);
            save(context);
        }
    }

    synchronized void remove(Context context, long id) {
        for (Iterator<MessageEntity> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().id == id) {
                it.remove();
            }
        }
        save(context);
    }

    synchronized void clear(Context context) {
        messages.clear();
        save(context);
    }
}
