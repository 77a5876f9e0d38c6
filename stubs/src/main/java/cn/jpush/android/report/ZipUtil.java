package cn.jpush.android.report;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Stand-in for the JPush SDK's zipper: packs the files into one archive.
public final class ZipUtil {
    public static void zip(List<File> files, File archive) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive));
        try {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    out.write(StreamUtil.readBytes(in));
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            out.close();
        }
    }
}
