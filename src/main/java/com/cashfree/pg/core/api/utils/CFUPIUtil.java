package com.cashfree.pg.core.api.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CFUPIUtil {
    /**
     * Public and mutable; it maps six upper-case app names to ranks, and TEZ and GOOGLE PAY share
     * rank 1.
     */
    public static HashMap<String, Integer> PRIORITY_APPS = new HashMap<>();

    public interface UPIAppsCallback {
        void onUPIAppsFetched(@NonNull ArrayList<CFUPIApp> apps);
    }

    public static void fetchInstalledUPIApps(@NonNull Context context, @NonNull UPIAppsCallback callback) {

        collectInstalledUPIApps(
                context,
                callback
        );
    }

    static {
        PRIORITY_APPS.put("TEZ", 1);
        PRIORITY_APPS.put("GOOGLE PAY", 1);
        PRIORITY_APPS.put("BHIM", 2);
        PRIORITY_APPS.put("PHONEPE", 3);
        PRIORITY_APPS.put("PAYTM", 4);
        PRIORITY_APPS.put("WHATSAPP", 5);
    }


    /**
     * Returns the ASCII bytes of Base64 text without line breaks, not raw PNG bytes. The quality
     * value 100 has no effect because PNG is lossless.
     */
    public static byte[] encodeIcon(Drawable icon) {
        Bitmap bitmap = getBitmapFromDrawable(icon);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        byte[] byteArray = outStream.toByteArray();
        return Base64.encode(byteArray, Base64.NO_WRAP);
    }

    private static Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
        // Renders at the drawable's intrinsic size; a drawable reporting a zero or negative size
        // makes createBitmap throw IllegalArgumentException.
        final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }

    public static void getInstalledUPIApps(@NonNull Context context, @NonNull UPIAppsCallback callback) {
        // The callback then runs on an AsyncTask background thread rather than the main thread, so
        // UI work must be posted, for example through ThreadUtil.runOnUIThread.
        AsyncTask.execute(() -> collectInstalledUPIApps(context, callback));
    }

    private static void collectInstalledUPIApps(@NonNull Context context, @NonNull UPIAppsCallback callback) {
        Intent upaIntent = new Intent();
        upaIntent.setAction("android.intent.action.VIEW");
        upaIntent.setData(Uri.parse("upi://pay"));
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(upaIntent, 0);
        ArrayList<CFUPIApp> list = new ArrayList<>();
        for (ResolveInfo rI : resInfo) {
            CharSequence appName = pm.getApplicationLabel(rI.activityInfo.applicationInfo);
            Drawable icon = rI.activityInfo.loadIcon(pm);
            byte[] encodedIcon = encodeIcon(icon);
            String bundleName = rI.activityInfo.packageName;
            list.add(new CFUPIApp(
                    bundleName,
                    new String(encodedIcon),
                    appName.toString()
            ));
        }
        callback.onUPIAppsFetched(list);
    }

}
