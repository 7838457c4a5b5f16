/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadHelper {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    /** Posts the task to the main thread's queue. */
    public static synchronized void runOnUiThread(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
