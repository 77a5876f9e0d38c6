// Stand-in for Yixia's file helpers used by RecordingSession: delete a file, delete a directory tree.
package com.yixia.base.util;

import java.io.File;

public final class FileUtil {
    public static boolean deleteFile(String path) {
        if (StringUtil.isEmpty(path))
            return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean deleteDir(String path) {
        return !StringUtil.isEmpty(path) && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                delete(child);
        }
        return file.delete();
    }
}
