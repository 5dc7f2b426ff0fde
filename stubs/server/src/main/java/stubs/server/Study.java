/*
 * STAND-IN, not the real services: the study-content backends of the local server, one route a
 * host: chapter practice questions (api.example/v1/practice), theory notes (notes.api.example/v1),
 * formulas (theory.learnapi.example/v1/formula) and the syllabus (syllabus.api.example/v1). It
 * answers from the data set's "study" and the metadata's chapters (a chapter is named by its key
 * or its meta id).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class Study {
    static final String PRACTICE = "api.example/v1/practice/", NOTES = "notes.api.example/v1/",
            FORMULA = "theory.learnapi.example/v1/formula/", SYLLABUS = "syllabus.api.example/v1/";

    private final JsonObject data;
    private final JsonArray chapters;

    Study(JsonObject data) {
        this.data = data.getAsJsonObject("study");
        this.chapters = data.getAsJsonObject("metadata").getAsJsonArray("chapters");
    }

    /** The answer of a request to one of these hosts (path with its host), or null when none is served. */
    JsonElement route(Call call) {
        if (!call.method.equals("GET")) return null;
        String path = call.path;
        Map<String, String> q = call.query;
        if (path.startsWith(PRACTICE)) {
            String[] s = path.substring(PRACTICE.length()).split("/");
            if (s.length == 3 && s[0].equals("questions") && s[1].equals("chapter"))
                return under(data.getAsJsonArray("practiceQuestions"), "chapter", chapterKey(s[2]));
        } else if (path.startsWith(NOTES)) {
            String[] s = path.substring(NOTES.length()).split("/");
            if (s.length == 1 && s[0].equals("nav")) {
                JsonArray result = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("notes")) {
                    JsonObject chapter = e.getAsJsonObject();
                    if (chapter.get("chapter").getAsString().equals(chapterKey(q.getOrDefault("chapter", ""))))
                        result.addAll(chapter.getAsJsonArray("nav"));
                }
                return result;
            }
            if (s.length == 2 && s[0].equals("note")) {
                for (JsonElement e : data.getAsJsonArray("notes"))
                    for (JsonElement note : e.getAsJsonObject().getAsJsonArray("notes"))
                        if (note.getAsJsonObject().get("id").getAsString().equals(s[1])) return note;
                throw new ServiceError("notes/not-found", "No note with the id " + s[1]);
            }
        } else if (path.startsWith(FORMULA)) {
            String[] s = path.substring(FORMULA.length()).split("/");
            if (s.length == 2 && s[0].equals("chapter"))
                return under(data.getAsJsonArray("formulas"), "chapter", chapterKey(s[1]));
        } else if (path.startsWith(SYLLABUS)) {
            String[] s = path.substring(SYLLABUS.length()).split("/");
            if (s.length == 1 && s[0].equals("syllabus")) {
                JsonArray result = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("syllabus")) {
                    JsonObject item = e.getAsJsonObject();
                    if (matches(item, q, "country") && matches(item, q, "examGroup") && matches(item, q, "exam")) {
                        JsonObject listed = new JsonObject();
                        listed.add("id", item.get("id"));
                        listed.add("title", item.get("title"));
                        listed.add("description", item.get("description"));
                        result.add(listed);
                    }
                }
                return result;
            }
            if (s.length == 2 && s[0].equals("syllabus")) {
                for (JsonElement e : data.getAsJsonArray("syllabus"))
                    if (e.getAsJsonObject().get("id").getAsString().equals(s[1])) return e;
                throw new ServiceError("syllabus/not-found", "No syllabus with the id " + s[1]);
            }
        }
        return null;
    }

    /** True when the request is for this host. */
    static boolean serves(String path) {
        return path.startsWith(PRACTICE) || path.startsWith(NOTES) || path.startsWith(FORMULA) || path.startsWith(SYLLABUS);
    }

    /** The key of the chapter named by its key or meta id (the name itself when no chapter has it). */
    private String chapterKey(String id) {
        for (JsonElement e : chapters) {
            JsonObject chapter = e.getAsJsonObject();
            if (chapter.get("key").getAsString().equals(id) || chapter.get("metaId").getAsString().equals(id))
                return chapter.get("key").getAsString();
        }
        return id;
    }

    private static boolean matches(JsonObject item, Map<String, String> q, String field) {
        String wanted = q.get(field);
        return wanted == null || wanted.equals(item.get(field).getAsString());
    }

    private static JsonArray under(JsonArray items, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement e : items)
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) result.add(e);
        return result;
    }
}
