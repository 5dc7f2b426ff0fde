/*
 * Building an event gives it a random UUID as its id, the current time in milliseconds, and the
 * active network's transport type as its metadata. networkType reduces the active network's
 * capabilities to one word.
 */
package i5;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.Map;
import java.util.UUID;

/**
 * A user event ready to be stored: a fresh id, its params, the payment session it belongs to, the
 * device's current network type as metadata and its creation time.
 */
public class EventPayload {
    public final String eventId;
    public final String name;
    public final Map<String, String> params;
    public final String sessionId;
    public final String metadata;
    public final long createdAt;

    public EventPayload(String name, Map<String, String> params, String sessionId, Context context) {
        this.eventId = UUID.randomUUID().toString();
        this.name = name;
        this.params = params;
        this.sessionId = sessionId;
        this.metadata = networkType(context);
        this.createdAt = System.currentTimeMillis();
    }

    private static String networkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            // No active network, or capabilities that are not known, gives "none".
            if (capabilities == null) {
                return "none";
            }
            // Wifi is checked first, so a network with both wifi and cellular transports is
            // reported as wifi.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "wifi";
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "cellular";
            }
            return "other";
        } catch (Exception e) {
            // Any exception from the lookup gives "unknown", so building an event never fails
            // because of it.
            return "unknown";
        }
    }
}
