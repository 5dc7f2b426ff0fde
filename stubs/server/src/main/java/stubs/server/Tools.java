/*
 * STAND-IN, not the real service: the tools backend (tools.api.example/v1: Tasks, Tracking,
 * ReminderRepository) of the local server. Task groups, tracked chapters and topics, and reminders
 * are kept per account (the session's account); stages, subjects, chapters and topics come from
 * the data set's "tools".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Tools {
    static final String HOST = "tools.api.example/v1/";

    private final JsonObject data;
    private final Auth auth;
    /** account email → kind ("groups", "chapters", "topics", "reminders") → id → item */
    private final Map<String, Map<String, Map<String, JsonObject>>> stored = new HashMap<>();

    Tools(JsonObject data, Auth auth) {
        this.data = data.getAsJsonObject("tools");
        this.auth = auth;
    }

    /** What the account of this email stored of this kind, in the order it was stored. */
    Map<String, JsonObject> stored(String email, String kind) {
        return stored.computeIfAbsent(email, e -> new HashMap<>()).computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    JsonElement route(Call call) {
        String email = auth.user(call).get("email").getAsString();
        String[] s = call.path.split("/");
        String request = call.method + " " + s[0] + (s.length > 1 ? "/" + s[1] : "");
        switch (request) {
            case "GET tasks/group": return list(stored(email, "groups"));
            case "POST tasks/group": {
                JsonObject group = body(call);
                String name = group.has("name") && !group.get("name").isJsonNull() ? group.get("name").getAsString().trim() : "";
                if (name.isEmpty()) throw new ServiceError(200, "tasks/name-required", "Give the group a name.");
                if (!group.has("id") || group.get("id").isJsonNull()) group.addProperty("id", UUID.randomUUID().toString());
                stored(email, "groups").put(group.get("id").getAsString(), group);
                return group;
            }
            case "GET tracking/stages": return data.getAsJsonArray("stages");
            case "GET tracking/subjects": return progress(under("subjects", "exam", s.length > 2 ? s[2] : null, email), email);
            case "GET tracking/chapters": return under("chapters", "subject", s.length > 2 ? s[2] : null, email);
            case "GET tracking/chapter": {
                if (s.length < 4) return null;
                for (JsonElement chapter : under("chapters", "subject", s[2], email))
                    if (chapter.getAsJsonObject().get("id").getAsString().equals(s[3])) return chapter;
                throw new ServiceError(200, "tracking/chapter-not-found", "No such chapter.");
            }
            case "GET tracking/chapterTopics": return under("topics", "chapter", s.length > 2 ? s[2] : null, email);
            case "POST tracking/chapter": return track(email, "chapters", body(call));
            case "POST tracking/chapterTopic": return track(email, "topics", body(call));
            case "GET reminder": return list(stored(email, "reminders"));
            case "POST reminder":
            case "PUT reminder": {
                JsonObject reminder = body(call);
                if (!reminder.has("id") || reminder.get("id").isJsonNull()) throw new ServiceError(200, "reminder/id-required", "The reminder has no id.");
                String id = reminder.get("id").getAsString();
                Map<String, JsonObject> reminders = stored(email, "reminders");
                if (call.method.equals("POST") && reminders.containsKey(id)) throw new ServiceError(200, "reminder/already-exists", "This reminder exists already.");
                if (call.method.equals("PUT") && !reminders.containsKey(id)) throw new ServiceError(200, "reminder/not-found", "No such reminder.");
                reminders.put(id, reminder);
                return new JsonObject();
            }
            default: return null;
        }
    }

    private static JsonObject body(Call call) {
        if (call.json == null || !call.json.isJsonObject()) throw new ServiceError(200, "bad-request", "The request has no body.");
        return call.json.getAsJsonObject().deepCopy();
    }

    private static JsonArray list(Map<String, JsonObject> items) {
        JsonArray array = new JsonArray();
        items.values().forEach(array::add);
        return array;
    }

    /** The data set's items of this kind under the parent, each with what the account tracked of it. */
    private JsonArray under(String kind, String parent, String id, String email) {
        JsonArray result = new JsonArray();
        Map<String, JsonObject> tracked = stored(email, kind);
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject item = e.getAsJsonObject();
            if (id == null || !item.has(parent) || !item.get(parent).getAsString().equals(id)) continue;
            JsonObject copy = item.deepCopy();
            JsonObject mine = tracked.get(item.get("id").getAsString());
            if (mine != null) for (Map.Entry<String, JsonElement> entry : mine.entrySet()) copy.add(entry.getKey(), entry.getValue());
            result.add(copy);
        }
        return result;
    }

    /** Each subject's progress of each stage: the mean over the subject's chapters of what the account tracked (0 if untracked). */
    private JsonArray progress(JsonArray subjects, String email) {
        for (JsonElement e : subjects) {
            JsonObject subject = e.getAsJsonObject();
            JsonArray chapters = under("chapters", "subject", subject.get("id").getAsString(), email);
            JsonObject progress = new JsonObject();
            for (JsonElement stage : data.getAsJsonArray("stages")) {
                String name = stage.getAsJsonObject().get("title").getAsString();
                double sum = 0;
                for (JsonElement chapter : chapters) {
                    JsonObject p = chapter.getAsJsonObject().has("progress") ? chapter.getAsJsonObject().getAsJsonObject("progress") : null;
                    if (p != null && p.has(name)) sum += p.get(name).getAsDouble();
                }
                progress.addProperty(name, chapters.size() == 0 ? 0 : sum / chapters.size());
            }
            subject.add("progress", progress);
        }
        return subjects;
    }

    /** Keeps what the app sent about a chapter or topic of the data set, for this account. */
    private JsonObject track(String email, String kind, JsonObject sent) {
        if (!sent.has("id") || sent.get("id").isJsonNull()) throw new ServiceError(200, "tracking/id-required", "Which one is tracked?");
        String id = sent.get("id").getAsString();
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray(kind)) known |= e.getAsJsonObject().get("id").getAsString().equals(id);
        if (!known) throw new ServiceError(200, "tracking/not-found", "No such " + kind.substring(0, kind.length() - 1) + ".");
        Map<String, JsonObject> tracked = stored(email, kind);
        JsonObject merged = tracked.getOrDefault(id, new JsonObject());
        for (Map.Entry<String, JsonElement> entry : sent.entrySet()) merged.add(entry.getKey(), entry.getValue());
        tracked.put(id, merged);
        return merged;
    }
}
