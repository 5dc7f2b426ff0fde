/*
 * STAND-IN, not the real service: the exam catalogue backend (MetadataApi, metadata.api.example/v1)
 * of the local server. It answers from the data set's "metadata" (exam groups, exams, subjects,
 * chapter groups, chapters, topics, papers), filtered by what the app asked for.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class Metadata {
    static final String HOST = "metadata.api.example/v1/";
    private static final String[] KINDS = {"examGroups", "exams", "subjects", "chapterGroups", "chapters", "topics", "papers"};

    private final JsonObject data;
    /** The past-year questions of the data set, from which a chapter's year statistics are counted. */
    private final JsonArray questions;

    Metadata(JsonObject data) {
        this.data = data.getAsJsonObject("metadata");
        this.questions = data.getAsJsonObject("pastQuestions").getAsJsonArray("questions");
    }

    JsonElement route(Call call) {
        if (!call.method.equals("GET")) return null;
        Map<String, String> q = call.query;
        String[] s = call.path.split("/", 2);
        String id = s.length > 1 ? s[1] : null;
        switch (s[0]) {
            case "examGroups": return filter("examGroups", q, "country");
            case "exams": return filter("exams", q, "country", "examGroup");
            case "exam": return one(filter("exams", q, "country", "examGroup"), id, "exam/not-found");
            case "subjects": return id == null ? filter("subjects", q, "country", "examGroup", "exam") : under("subjects", "exam", id);
            case "chapterGroups": return id == null ? filter("chapterGroups", q, "country", "examGroup", "exam", "subject") : under("chapterGroups", "subject", id);
            case "chapters":
                if (id != null) {
                    JsonArray chapters = under("chapters", "chapterGroup", id);
                    return withYearStats(chapters.size() > 0 ? chapters : under("chapters", "subject", id));
                }
                JsonArray chapters = filter("chapters", q, "country", "examGroup", "exam", "subject");
                return withYearStats(q.getOrDefault("chapterGroup", "").isEmpty() ? chapters : under(chapters, "chapterGroup", q.get("chapterGroup")));
            case "chapter": return id != null && id.startsWith("meta/") ? withYearStats(one(data.getAsJsonArray("chapters"), id.substring(5), "chapter/not-found")) : null;
            case "chapterTopics": return under("topics", "chapter", id);
            case "papers": return filter("papers", q, "country", "examGroup", "exam");
            case "sections": {
                JsonArray sections = new JsonArray();
                JsonObject paper = find(data.getAsJsonArray("papers"), q.get("paperId"));
                if (paper != null) sections = paper.getAsJsonArray("sections");
                else for (JsonElement subject : filter("subjects", q, "country", "examGroup", "exam"))
                    sections.add(subject.getAsJsonObject().get("key"));
                return sections;
            }
            default:
                if (id != null) return null;
                for (String kind : KINDS) {
                    JsonObject item = find(data.getAsJsonArray(kind), s[0]);
                    if (item == null) continue;
                    JsonObject meta = new JsonObject();
                    meta.add("key", item.get("key"));
                    meta.addProperty("type", kind.substring(0, kind.length() - 1));
                    meta.add("title", item.get("title"));
                    return meta;
                }
                throw new ServiceError("meta/not-found", "Nothing with the id " + s[0]);
        }
    }

    /** The items of a kind whose named fields equal the query's values (an absent query value matches all). */
    private JsonArray filter(String kind, Map<String, String> q, String... fields) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            boolean match = true;
            for (String field : fields) {
                String wanted = q.get(field);
                if (wanted != null && !e.getAsJsonObject().has(field)) match = false;
                else if (wanted != null && !wanted.equals(e.getAsJsonObject().get(field).getAsString())) match = false;
            }
            if (match) result.add(e);
        }
        return result;
    }

    private JsonArray under(String kind, String field, String parent) { return under(data.getAsJsonArray(kind), field, parent); }

    /** The items whose parent field names the parent by key or meta id. */
    private JsonArray under(JsonArray items, String field, String parent) {
        JsonObject parentItem = null;
        for (String kind : KINDS) if (parentItem == null) parentItem = find(data.getAsJsonArray(kind), parent);
        String key = parentItem != null ? parentItem.get("key").getAsString() : parent;
        JsonArray result = new JsonArray();
        for (JsonElement e : items)
            if (e.getAsJsonObject().has(field) && key.equals(e.getAsJsonObject().get(field).getAsString())) result.add(e);
        return result;
    }

    /**
     * The chapter with its year statistics counted from the past-year questions: per year of the
     * exam's questions, the chapter's questions (total, 0 in a year without them), per paper of
     * that year (average), and their share of the year's questions of the exam in percent
     * (weightage, also the score); newest year first, so the first is the exam's newest year.
     */
    private JsonObject withYearStats(JsonObject chapter) {
        String key = chapter.get("key").getAsString(), exam = chapter.get("exam").getAsString();
        java.util.TreeMap<Integer, int[]> years = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        Map<Integer, java.util.Set<String>> papers = new java.util.HashMap<>();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            if (!q.get("exam").getAsString().equals(exam)) continue;
            int year = q.get("year").getAsInt();
            int[] counts = years.computeIfAbsent(year, y -> new int[2]);
            counts[1]++;
            if (!q.get("chapter").getAsString().equals(key)) continue;
            counts[0]++;
            papers.computeIfAbsent(year, y -> new java.util.HashSet<>()).add(q.get("paperId").getAsString());
        }
        JsonArray stats = new JsonArray();
        for (Map.Entry<Integer, int[]> year : years.entrySet()) {
            int total = year.getValue()[0];
            double weightage = Math.round(10000.0 * total / year.getValue()[1]) / 100.0;
            JsonObject stat = new JsonObject();
            stat.addProperty("year", year.getKey());
            stat.addProperty("total", total);
            stat.addProperty("average", total == 0 ? 0 : Math.round(100.0 * total / papers.get(year.getKey()).size()) / 100.0);
            stat.addProperty("weightage", weightage);
            stat.addProperty("score", weightage);
            stats.add(stat);
        }
        JsonObject result = chapter.deepCopy();
        result.add("yearStats", stats);
        return result;
    }

    /** Each chapter with its year statistics, as the one-chapter call answers it. */
    private JsonArray withYearStats(JsonArray chapters) {
        JsonArray result = new JsonArray();
        for (JsonElement chapter : chapters) result.add(withYearStats(chapter.getAsJsonObject()));
        return result;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("key").getAsString().equals(id) || o.get("metaId").getAsString().equals(id)) return o;
        }
        return null;
    }

    private static JsonObject one(JsonArray items, String id, String error) {
        JsonObject item = find(items, id);
        if (item == null) throw new ServiceError(error, "Nothing with the id " + id);
        return item;
    }
}
