/*
 * Posts a runnable to the main looper's queue, so it runs later even when called from the main
 * thread.
 */
package com.cashfree.pg.core.api.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class ThreadUtil {

    public static void runOnUIThread(@NonNull Runnable runnable) {

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

}
