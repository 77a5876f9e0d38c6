package com.quavedor.touch.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quavedor.touch.application.TouchApplication;

/**
 * Short toasts on the application context; callers on other threads are posted to the main thread.
 */
public class ToastUtils {

    public static void show(final String msg) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                // Application context, so the toast can outlive the calling activity.
                Toast.makeText(TouchApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        // A Toast needs a Looper thread; on the main thread it shows at once, elsewhere it is
        // posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
