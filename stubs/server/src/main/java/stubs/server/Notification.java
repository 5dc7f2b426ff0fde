/*
 * STAND-IN, not the real service: the notification service (NotificationApi,
 * notification.service.example/v1) of the local server. It keeps each install's FCM token (the
 * token names the install) with the account signed in on it, from the data set's "fcmTokens" and
 * from what the app syncs.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

final class Notification {
    static final String HOST = "notification.service.example/v1/";

    private final Auth auth;
    /** FCM token → the email of the account signed in on that install ("" when none). */
    private final Map<String, String> tokens = new LinkedHashMap<>();

    Notification(JsonObject data, Auth auth) {
        this.auth = auth;
        for (JsonElement e : data.getAsJsonArray("fcmTokens")) {
            JsonObject install = e.getAsJsonObject();
            tokens.put(install.get("token").getAsString(), install.get("account").getAsString());
        }
    }

    JsonElement route(Call call) {
        if (!(call.method.equals("POST") && call.path.equals("fcm/sync-token"))) return null;
        String token = call.param("token");
        if (token == null || token.isEmpty()) throw new ServiceError("fcm/token-required", "No FCM token sent.");
        String email;
        try {
            email = auth.user(call).get("email").getAsString();
        } catch (ServiceError signedOut) {
            email = "";
        }
        tokens.put(token, email);
        return JsonNull.INSTANCE;
    }

    /** The email of the account last synced with this token ("" signed out), or null if never synced. */
    String account(String token) { return tokens.get(token); }
}
