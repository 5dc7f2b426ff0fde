package util;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String checks used by the SDK's builders and parsers, and the device/user context that is stored
 * with each payment analytics event.
 */
public final class DbUtil {
    private DbUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    /**
     * True for null, empty or whitespace-only strings.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The "contexts" of a payment event: who pays (the SDK's user id) and on which app and device,
     * as a JSON string.
     */
    public static String getUserDetails(Context context, String userId) {
        JSONObject details = new JSONObject();
        try {
            details.put("user_id", userId);
            details.put("app_package", context.getPackageName());
            details.put("device_manufacturer", Build.MANUFACTURER);
            details.put("device_model", Build.MODEL);
            details.put("os_version", Build.VERSION.RELEASE);
            details.put("os_api_level", Build.VERSION.SDK_INT);
        } catch (JSONException ignored) {
        }
        return details.toString();
    }
}
