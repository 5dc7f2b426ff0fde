// Stand-in for the Truecaller SDK (not served here). The Truecaller app on the device shares the
// user's profile: the SDK is usable when that app is installed, asks it for the profile with an
// activity result (request code 100), and hands the answer (extra "profile", the profile as JSON)
// to the callback given at init.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;

public final class TruecallerSDK {
    public static final String PACKAGE = "com.truecaller";
    public static final String ACTION_SHARE_PROFILE = "com.truecaller.android.sdk.SHARE_PROFILE";
    public static final int REQUEST_CODE = 100;

    private static TruecallerSDK instance;

    private final Context context;
    private final ITrueCallback callback;

    private TruecallerSDK(Context context, ITrueCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public static void init(Context context, ITrueCallback callback) {
        instance = new TruecallerSDK(context, callback);
    }

    public static TruecallerSDK getInstance() {
        if (instance == null) throw new IllegalStateException("TruecallerSDK.init was not called");
        return instance;
    }

    public boolean isUsable() {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public void getUserProfile(Fragment fragment) {
        if (!isUsable()) {
            callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_NOT_INSTALLED));
            return;
        }
        fragment.startActivityForResult(new Intent(ACTION_SHARE_PROFILE).setPackage(PACKAGE), REQUEST_CODE);
    }

    public boolean onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return false;
        String profile = data == null ? null : data.getStringExtra("profile");
        if (resultCode == Activity.RESULT_OK && profile != null) {
            callback.onSuccessProfileShared(new Gson().fromJson(profile, TrueProfile.class));
        } else {
            callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_USER_DENIED));
        }
        return true;
    }
}
