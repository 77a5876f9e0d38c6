// Stand-in for OkGo's FileCallback (obfuscated com.lzy.a.c.d_2): saves the response body to
// destDir/fileName, reporting on the main looper a(current, total, progress, speed) = downloadProgress
// (ending at 1.0), then a(file, call, response) = onSuccess, or a(call, response, e) = onError.
package com.lzy.a.c;

import com.lzy.a.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class d_2 implements Callback {
    private final String destDir;
    private final String fileName;

    public d_2(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    public abstract void a(File file, Call call, Response response);

    public void a(Call call, Response response, Exception e) {
    }

    public void a(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliverError(call, null, e);
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        if (!response.isSuccessful()) {
            response.close();
            deliverError(call, response, new IOException("HTTP " + response.code()));
            return;
        }
        // Unlike OkGo, which takes a name from the response or URL when none is given, this stub
        // needs a file name: a null fileName throws NullPointerException here.
        final File file = new File(destDir, fileName);
        try {
            save(response, file);
        } catch (IOException e) {
            file.delete();
            deliverError(call, response, e);
            return;
        } finally {
            response.close();
        }
        b_2.a().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                a(file, call, response);
            }
        });
    }

    private void save(Response response, File file) throws IOException {
        File dir = file.getParentFile();
        if (!dir.mkdirs() && !dir.isDirectory()) { // another download may have just made it
            throw new IOException("cannot create " + dir);
        }
        long total = response.body().contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        long lastReport = 0;
        byte[] buf = new byte[8192];
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 100 && (total < 0 || current < total)) {
                    lastReport = now;
                    deliverProgress(current, total, start, now);
                }
            }
        } finally {
            out.close();
        }
        deliverProgress(current, current, start, System.currentTimeMillis());
    }

    private void deliverProgress(final long current, final long total, long start, long now) {
        final long speed = current * 1000 / Math.max(1, now - start);
        b_2.a().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                a(current, total, total > 0 ? current * 1.0f / total : (current == total ? 1.0f : 0f), speed);
            }
        });
    }

    public void deliverError(final Call call, final Response response, final Exception e) {
        b_2.a().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                a(call, response, e);
            }
        });
    }
}
