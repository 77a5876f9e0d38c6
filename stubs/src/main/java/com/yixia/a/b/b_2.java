// Stand-in for the Yixia VCamera file helpers: existence check, read a whole file as text.
package com.yixia.a.b;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class b_2 {
    public static boolean b(File file) {
        return file != null && file.exists();
    }

    // Null when the file cannot be read.
    public static String f(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
