/*
 * Stand-in for Play Integrity (com.google.android.play:integrity), which is not served here:
 * only the members the app calls. Like Play services under Robolectric, it answers "Integrity API
 * is not available" (error -1) to every token request.
 */
package com.google.android.play.core.integrity;

import android.content.Context;

public final class IntegrityManagerFactory {
    private static IntegrityManager instance;

    private IntegrityManagerFactory() {
    }

    public static synchronized IntegrityManager create(Context context) {
        if (instance == null) {
            instance = new IntegrityManager() {
            };
        }
        return instance;
    }
}
