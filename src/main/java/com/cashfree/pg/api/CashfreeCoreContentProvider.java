package com.cashfree.pg.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger;
import startup.StartupRegistry;

import com.cashfree.pg.core.api.CFCorePaymentGatewayService;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.ui.api.CFNativePaymentService;

/**
 * This provider is used only for its onCreate, which the platform runs at app start before
 * Application.onCreate. Every data method below is a no-op.
 */
public class CashfreeCoreContentProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        Logger.getInstance().log("CashfreeCoreCP", "Registered");
        ApplicationInfo appInfo;
        try {
            appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Auto initialization stays on unless the app's manifest meta-data sets this key to
            // false. A missing key counts as true.
            if (appInfo.metaData == null || appInfo.metaData.getBoolean("cashfree_pg_core_auto_initialization_enabled", true)) {
                Context context = getContext();
                // Both services and the registry are set up while holding the StartupRegistry
                // class lock. Code that takes the same lock sees all three done or none.
                synchronized (StartupRegistry.class) {
                    CFCorePaymentGatewayService.initialize(context);
                    CFNativePaymentService.initialize(context);
                    StartupRegistry.instance = new StartupRegistry();
                }
                // Analytics events are sent after the lock is released, so sending them does not
                // hold up other holders of that lock.
                AnalyticsUtil.sendPaymentEventsToBackend();
                Logger.getInstance().log("CashfreeCoreCP", "initialized");
            } else {
                Logger.getInstance().log("CashfreeCoreCP", "initialization failed");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.getInstance().log("CashfreeCoreCP", "initialization failed");
        }
        // Returns true even when initialization was skipped or failed, so the provider always
        // counts as loaded.
        return true;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }
}
