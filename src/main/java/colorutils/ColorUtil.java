/*
 * Static helper that turns a colour resource id into its colour int for a context through
 * ContextCompat. It cannot be instantiated.
 */
package colorutils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** A colour resource's value. */
public final class ColorUtil {
    private ColorUtil() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
