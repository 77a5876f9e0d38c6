package cn.jpush.android.report;

import java.io.File;

// Stand-in for the JPush SDK's file deleter (files and directory trees).
public final class FileDeleter {
    public static void delete(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
