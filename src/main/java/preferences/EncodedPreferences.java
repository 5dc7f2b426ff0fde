package preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * SharedPreferences whose keys and values are stored Base64-encoded, so the payment session data
 * is not kept as plain text. Callers that edit the file directly remove keys in their encode()
 * form.
 */
public class EncodedPreferences {
    public final SharedPreferences sharedPreferences;

    public EncodedPreferences(Context context, String prefName) {
        this.sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * A null value removes the key.
     */
    public void putValue(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value == null) {
            editor.remove(encode(key));
        } else {
            editor.putString(encode(key), encode(value));
        }
        editor.apply();
    }

    /**
     * Null when the key was never stored.
     */
    public String getValue(String key) {
        String stored = sharedPreferences.getString(encode(key), null);
        return stored == null ? null : decode(stored);
    }
}
