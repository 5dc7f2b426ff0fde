/*
 * STAND-IN, not the real service: the tests backend (TestRepository, tests.api.example/v1) of the
 * local server. Test series come from the data set's "tests"; what an account did with a test
 * (attempts, an open session) is kept per account.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

final class Tests {
    static final String HOST = "tests.api.example/v1/";

    private final JsonObject data;
    private final Auth auth;
    /** account email → testId → {attempts, session} */
    private final Map<String, Map<String, JsonObject>> info = new HashMap<>();

    Tests(JsonObject data, Auth auth) {
        this.data = data.getAsJsonObject("tests");
        this.auth = auth;
    }

    JsonElement route(Call call) {
        String[] s = call.path.split("/");
        if (call.method.equals("GET") && s.length == 2 && s[0].equals("series")) {
            // The sections of a test series; a series the data set doesn't hold has none.
            for (JsonElement e : data.getAsJsonArray("series"))
                if (e.getAsJsonObject().get("id").getAsString().equals(s[1])) return e.getAsJsonObject().get("sections");
            return new JsonArray();
        }
        if (call.method.equals("POST") && call.path.equals("series/info")) {
            // For each test asked: the account's attempts and whether a session is open.
            Map<String, JsonObject> stored = info.computeIfAbsent(email(call), k -> new HashMap<>());
            JsonObject result = new JsonObject();
            if (call.json != null && call.json.isJsonArray())
                for (JsonElement id : call.json.getAsJsonArray()) {
                    JsonObject item = stored.get(id.getAsString());
                    if (item != null) result.add(id.getAsString(), item);
                }
            return result;
        }
        return null;
    }

    /** The signed-in account's email; "" when nobody is signed in (no stored info). */
    private String email(Call call) {
        try {
            return auth.user(call).get("email").getAsString();
        } catch (ServiceError e) {
            return "";
        }
    }
}
