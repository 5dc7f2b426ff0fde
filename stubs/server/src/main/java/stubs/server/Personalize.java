/*
 * STAND-IN, not the real service: the personalised test builder's endpoints of the past-year
 * questions backend (past-question.api.example/v1/tests/personalize/subject/*). A subject's chapters
 * (grouped by chapter group), the papers and the question types that hold questions of the chosen
 * chapters, and the questions of the chosen chapters, papers and types, grouped by chapter or by
 * type; all from the data set's "metadata", "pastQuestions" and "personalize" (type names).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Personalize {
    private final JsonObject metadata, questions, types;

    Personalize(JsonObject data) {
        this.metadata = data.getAsJsonObject("metadata");
        this.questions = data.getAsJsonObject("pastQuestions");
        this.types = data.getAsJsonObject("personalize");
    }

    JsonElement route(Call call) {
        if (!call.method.equals("POST") || !call.path.startsWith("tests/personalize/subject/")) return null;
        JsonObject body = call.json != null && call.json.isJsonObject() ? call.json.getAsJsonObject() : new JsonObject();
        switch (call.path.substring("tests/personalize/subject/".length())) {
            case "chapters": return chapters(body);
            case "papers": return papers(body);
            case "questionTypes": return questionTypes(body);
            case "questions": return questions(body);
            default: return null;
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private JsonObject find(String kind, String key) {
        for (JsonElement e : metadata.getAsJsonArray(kind))
            if (str(e.getAsJsonObject(), "key").equals(key)) return e.getAsJsonObject();
        return null;
    }

    private String typeName(String type) {
        for (JsonElement e : types.getAsJsonArray("questionTypes"))
            if (str(e.getAsJsonObject(), "type").equals(type)) return str(e.getAsJsonObject(), "name");
        return type;
    }

    /** The questions of the chapters, papers and types asked; an empty list of papers or types leaves that filter out. */
    private List<JsonObject> select(JsonObject body) {
        Set<String> chapters = new HashSet<>(), papers = new HashSet<>(), kinds = new HashSet<>();
        for (JsonElement c : array(body, "chapters")) chapters.add(str(c.getAsJsonObject(), "subject") + "/" + str(c.getAsJsonObject(), "chapter"));
        for (JsonElement p : array(body, "papers")) papers.add(str(p.getAsJsonObject(), "paperId"));
        for (JsonElement t : array(body, "questionTypes")) kinds.add(str(t.getAsJsonObject(), "type"));
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : questions.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (!chapters.contains(str(q, "subject") + "/" + str(q, "chapter"))) continue;
            if (!papers.isEmpty() && !papers.contains(str(q, "paperId"))) continue;
            if (!kinds.isEmpty() && !kinds.contains(str(q, "type"))) continue;
            result.add(q);
        }
        return result;
    }

    /** The subject's chapters with their question counts, grouped by chapter group. */
    private JsonArray chapters(JsonObject body) {
        String subject = str(body, "subject");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : metadata.getAsJsonArray("chapters")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "subject").equals(subject) || !str(c, "exam").equals(str(body, "exam"))) continue;
            int count = 0;
            for (JsonElement q : questions.getAsJsonArray("questions"))
                if (str(q.getAsJsonObject(), "chapter").equals(str(c, "key"))) count++;
            JsonObject item = new JsonObject();
            item.addProperty("country", str(c, "country"));
            item.addProperty("examGroup", str(c, "examGroup"));
            item.addProperty("exam", str(c, "exam"));
            item.addProperty("subject", subject);
            item.addProperty("chapter", str(c, "key"));
            item.addProperty("title", str(c, "title"));
            item.addProperty("count", count);
            JsonObject group = find("chapterGroups", str(c, "chapterGroup"));
            groups.computeIfAbsent(group != null ? str(group, "title") : "", g -> new JsonArray()).add(item);
        }
        if (groups.isEmpty()) throw new ServiceError("personalize/no-chapters", "No chapters for " + subject + ".");
        return grouped(groups, "chapters");
    }

    /** The papers holding questions of the chosen chapters, by year, newest first. */
    private JsonArray papers(JsonObject body) {
        Map<String, JsonObject> papers = new LinkedHashMap<>();
        for (JsonObject q : select(body)) {
            JsonObject item = papers.get(str(q, "paperId"));
            if (item == null) {
                item = new JsonObject();
                item.addProperty("country", str(q, "country"));
                item.addProperty("examGroup", str(q, "examGroup"));
                item.addProperty("exam", str(q, "exam"));
                item.addProperty("paperId", str(q, "paperId"));
                item.addProperty("title", str(q, "paperTitle"));
                item.addProperty("count", 0);
                item.addProperty("year", q.get("year").getAsInt());
                papers.put(str(q, "paperId"), item);
            }
            item.addProperty("count", item.get("count").getAsInt() + 1);
        }
        List<JsonObject> list = new ArrayList<>(papers.values());
        list.sort((a, b) -> b.get("year").getAsInt() - a.get("year").getAsInt());
        Map<String, JsonArray> years = new LinkedHashMap<>();
        for (JsonObject p : list) years.computeIfAbsent(p.get("year").getAsString(), y -> new JsonArray()).add(p);
        return grouped(years, "papers");
    }

    /** The question types of the chosen chapters and papers with their counts and total time. */
    private JsonArray questionTypes(JsonObject body) {
        Map<String, JsonObject> kinds = new LinkedHashMap<>();
        for (JsonObject q : select(body)) {
            JsonObject kind = kinds.computeIfAbsent(str(q, "type"), t -> {
                JsonObject o = new JsonObject();
                o.addProperty("type", t);
                o.addProperty("name", typeName(t));
                o.addProperty("count", 0);
                o.addProperty("time", 0L);
                return o;
            });
            kind.addProperty("count", kind.get("count").getAsInt() + 1);
            kind.addProperty("time", kind.get("time").getAsLong() + q.get("timeAllotted").getAsLong());
        }
        JsonArray result = new JsonArray();
        kinds.values().forEach(result::add);
        return result;
    }

    /** The chosen questions, grouped by chapter ("chapter") or by question type. */
    private JsonArray questions(JsonObject body) {
        List<JsonObject> chosen = select(body);
        // A page (max questions, batch index) asked for takes that batch of the chosen questions.
        JsonObject page = body.has("page") && body.get("page").isJsonObject() ? body.getAsJsonObject("page") : new JsonObject();
        int max = page.has("max") ? page.get("max").getAsInt() : 0, batch = page.has("offset") ? page.get("offset").getAsInt() : 0;
        if (max > 0) chosen = chosen.subList(Math.min(chosen.size(), batch * max), Math.min(chosen.size(), (batch + 1) * max));
        if (chosen.isEmpty()) throw new ServiceError("personalize/no-questions", "No questions for this choice.");
        boolean byType = str(body, "groupBy").equals("type");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject q : chosen) {
            String title;
            if (byType) title = typeName(str(q, "type"));
            else {
                JsonObject chapter = find("chapters", str(q, "chapter"));
                title = chapter != null ? str(chapter, "title") : str(q, "chapter");
            }
            groups.computeIfAbsent(title, t -> new JsonArray()).add(q);
        }
        return grouped(groups, "questions");
    }

    private static JsonArray grouped(Map<String, JsonArray> groups, String name) {
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("title", g.getKey());
            group.add(name, g.getValue());
            result.add(group);
        }
        return result;
    }
}
