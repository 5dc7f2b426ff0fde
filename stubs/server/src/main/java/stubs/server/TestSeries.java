/*
 * STAND-IN, not the real service: the test series part of the tests backend (TestRepository,
 * tests.api.example/v1) of the local server. The series, their tests and the tests' sections come
 * from the data set's "testSeries"; the questions are those of the question set ("pastQuestions",
 * "study"). What an account did (the open session of a test, its scored analyses) is kept per
 * account; a submitted session is scored here. A premium test's questions need a pass.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

final class TestSeries {
    private final JsonObject data;
    private final JsonObject root;
    private final Auth auth;
    private final BooleanSupplier subscribed;
    /** account email → testId → open session */
    private final Map<String, Map<String, JsonObject>> sessions = new HashMap<>();
    /** account email → analysisId → analysis (with the test and the scored state) */
    private final Map<String, Map<String, JsonObject>> analyses = new HashMap<>();
    private int nextId = 1;

    TestSeries(JsonObject root, Auth auth, BooleanSupplier subscribed) {
        this.root = root;
        this.data = root.getAsJsonObject("testSeries");
        this.auth = auth;
        this.subscribed = subscribed;
    }

    JsonElement route(Call call) {
        String[] s = call.path.split("/");
        String get = call.method.equals("GET") ? call.path : null;
        if ("series".equals(get)) return series(call.query.get("currency"), call.query.get("examGroup"), call.query.get("exam"));
        if ("tests".equals(get)) {
            JsonArray result = new JsonArray();
            for (JsonElement section : series(call.query.get("country"), call.query.get("examGroup"), call.query.get("exam")))
                for (JsonElement group : section.getAsJsonObject().getAsJsonArray("groups"))
                    result.addAll(group.getAsJsonObject().getAsJsonArray("tests"));
            return result;
        }
        if (get != null && s.length == 3 && s[0].equals("test") && s[2].equals("info")) return info(test(s[1]));
        if (get != null && s.length == 2 && s[0].equals("test")) {
            JsonObject test = test(s[1]);
            if (test.get("isPremium").getAsBoolean() && !subscribed.getAsBoolean())
                throw new ServiceError("test/pass-required", "This test needs an active pass.");
            checkAttempts(call, test);
            return full(test, false);
        }
        if (get != null && s.length == 2 && s[0].equals("session")) {
            JsonObject session = stored(sessions, call).get(test(s[1]).get("testId").getAsString());
            return session != null ? session : JsonNull.INSTANCE;
        }
        if (call.method.equals("POST") && call.path.equals("session")) {
            JsonObject session = call.json.getAsJsonObject();
            JsonObject test = test(session.has("testId") ? session.get("testId").getAsString() : "");
            checkAttempts(call, test);
            stored(sessions, call).put(test.get("testId").getAsString(), session);
            return JsonNull.INSTANCE;
        }
        if (call.method.equals("POST") && call.path.equals("submit")) return submit(call, test(call.param("testId")));
        if (get != null && s.length == 3 && s[0].equals("analysis") && s[1].equals("test")) {
            JsonArray result = new JsonArray();
            for (JsonObject analysis : stored(analyses, call).values())
                if (analysis.get("testId").getAsString().equals(s[2])) result.add(summary(analysis));
            return result;
        }
        if (get != null && s.length == 2 && s[0].equals("analysis")) return analysis(call, s[1]);
        if ("analysis".equals(get)) {
            JsonArray items = new JsonArray();
            for (JsonObject analysis : stored(analyses, call).values()) items.add(summary(analysis));
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.add("summary", new JsonObject());
            return page;
        }
        if (call.method.equals("DELETE") && s.length == 2 && s[0].equals("analysis")) {
            JsonObject analysis = analysis(call, s[1]);
            if (!test(analysis.get("testId").getAsString()).get("isAnalysisDeletable").getAsBoolean())
                throw new ServiceError("test/analysis-not-deletable", "The analyses of this test can't be deleted.");
            stored(analyses, call).remove(s[1]);
            return JsonNull.INSTANCE;
        }
        if (call.method.equals("POST") && call.path.equals("series/info")) {
            JsonObject result = new JsonObject();
            for (JsonElement id : call.json.getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.addProperty("attempts", attempts(call, id.getAsString()));
                item.addProperty("session", stored(sessions, call).containsKey(id.getAsString()));
                result.add(id.getAsString(), item);
            }
            return result;
        }
        return null;
    }

    /** The analyses that the account of this email keeps, oldest first. */
    List<JsonObject> analyses(String email) {
        return new ArrayList<>(analyses.getOrDefault(email, new HashMap<>()).values());
    }

    /** The account's open session of the test, as the app last synced it, or null. */
    JsonObject session(String email, String testId) {
        return sessions.getOrDefault(email, new HashMap<>()).get(testId);
    }

    /** The sections of the exam's series, each group with the basic info of its tests. */
    private JsonArray series(String country, String examGroup, String exam) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject series = e.getAsJsonObject();
            if (!series.get("country").getAsString().equals(country) || !series.get("examGroup").getAsString().equals(examGroup)
                    || !series.get("exam").getAsString().equals(exam)) continue;
            for (JsonElement sectionElement : series.getAsJsonArray("sections")) {
                JsonObject section = new JsonObject();
                section.add("title", sectionElement.getAsJsonObject().get("title"));
                JsonArray groups = new JsonArray();
                for (JsonElement groupElement : sectionElement.getAsJsonObject().getAsJsonArray("groups")) {
                    JsonObject group = new JsonObject();
                    group.add("title", groupElement.getAsJsonObject().get("title"));
                    JsonArray tests = new JsonArray();
                    for (JsonElement id : groupElement.getAsJsonObject().getAsJsonArray("tests")) tests.add(info(test(id.getAsString())));
                    group.add("tests", tests);
                    groups.add(group);
                }
                section.add("groups", groups);
                result.add(section);
            }
        }
        return result;
    }

    private JsonObject test(String id) {
        for (JsonElement e : data.getAsJsonArray("tests"))
            if (e.getAsJsonObject().get("testId").getAsString().equals(id)) return e.getAsJsonObject();
        throw new ServiceError("test/test-not-found", "No test with this id.");
    }

    /** The test's info: what the data set says, with its question count and marks counted. */
    private JsonObject info(JsonObject test) {
        JsonObject info = test.deepCopy();
        info.remove("sections");
        int count = 0;
        double marks = 0, negMarks = 0;
        for (JsonElement section : test.getAsJsonArray("sections"))
            for (JsonElement id : section.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject question = question(id.getAsString());
                count++;
                marks += question.get("marks").getAsDouble();
                negMarks += question.get("negMarks").getAsDouble();
            }
        info.addProperty("totalQuestions", count);
        info.addProperty("maxMarks", marks);
        info.addProperty("maxNegMarks", negMarks);
        return info;
    }

    /** The test with its sections and questions; the answers only when asked (for an analysis). */
    private JsonObject full(JsonObject test, boolean answers) {
        JsonObject result = info(test);
        JsonArray sections = new JsonArray();
        for (JsonElement e : test.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            JsonArray questions = new JsonArray();
            long time = section.get("timeAllotted").getAsLong() / Math.max(1, section.getAsJsonArray("questions").size());
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject question = question(id.getAsString()).deepCopy();
                question.addProperty("timeAllotted", time);
                if (!answers)
                    for (Map.Entry<String, JsonElement> language : question.getAsJsonObject("question").entrySet()) {
                        language.getValue().getAsJsonObject().remove("correctOptions");
                        language.getValue().getAsJsonObject().remove("explanation");
                    }
                questions.add(question);
            }
            section.add("questions", questions);
            sections.add(section);
        }
        result.add("sections", sections);
        return result;
    }

    private JsonObject question(String id) {
        for (JsonElement e : root.getAsJsonObject("pastQuestions").getAsJsonArray("questions"))
            if (e.getAsJsonObject().get("questionId").getAsString().equals(id)) return e.getAsJsonObject();
        for (JsonElement e : root.getAsJsonObject("study").getAsJsonArray("practiceQuestions"))
            if (e.getAsJsonObject().get("questionId").getAsString().equals(id)) return e.getAsJsonObject();
        throw new IllegalStateException("no question " + id);
    }

    /** A new attempt needs a free one: the analyses kept count as attempts; an open session is one. */
    private void checkAttempts(Call call, JsonObject test) {
        String id = test.get("testId").getAsString();
        if (!stored(sessions, call).containsKey(id) && attempts(call, id) >= test.get("maxAttempt").getAsInt())
            throw new ServiceError("test/test-max-attempt-reached", "You have used all the attempts of this test.");
    }

    private int attempts(Call call, String testId) {
        int count = 0;
        for (JsonObject analysis : stored(analyses, call).values())
            if (analysis.get("testId").getAsString().equals(testId)) count++;
        return count;
    }

    /** Scores the account's open session of the test: each answered question right or wrong, its marks. */
    private JsonObject submit(Call call, JsonObject test) {
        String testId = test.get("testId").getAsString();
        JsonObject session = stored(sessions, call).remove(testId);
        if (session == null) throw new ServiceError("test/session-not-found", "There is no open session of this test.");
        JsonObject given = session.has("state") ? session.getAsJsonObject("state") : new JsonObject();
        JsonObject state = new JsonObject();
        long timeSpent = 0, maxTime = 0, attempted = 0;
        int total = 0, correct = 0, wrong = 0;
        double marks = 0, maxMarks = 0, negMarks = 0, maxNegMarks = 0;
        JsonObject full = full(test, true);
        for (JsonElement section : full.getAsJsonArray("sections"))
            for (JsonElement q : section.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                String id = question.get("questionId").getAsString();
                JsonObject user = given.has(id) ? given.getAsJsonObject(id).deepCopy() : new JsonObject();
                String st = user.has("st") ? user.get("st").getAsString() : "not_seen";
                boolean answered = st.equals("ans") || st.equals("attempted") || st.equals("attempted_marked");
                JsonObject content = question.getAsJsonObject("question").getAsJsonObject("en");
                Set<String> chosen = new TreeSet<>();
                if (user.has("si"))
                    for (JsonElement index : user.getAsJsonArray("si"))
                        chosen.add(content.getAsJsonArray("options").get(index.getAsInt()).getAsJsonObject().get("identifier").getAsString());
                Set<String> right = new TreeSet<>();
                for (JsonElement option : content.getAsJsonArray("correctOptions")) right.add(option.getAsString());
                boolean isRight = answered && chosen.equals(right);
                user.addProperty("ir", isRight);
                user.addProperty("ma", question.get("marks").getAsDouble());
                user.addProperty("nma", question.get("negMarks").getAsDouble());
                state.add(id, user);
                total++;
                maxMarks += question.get("marks").getAsDouble();
                maxNegMarks += question.get("negMarks").getAsDouble();
                maxTime += question.get("timeAllotted").getAsLong();
                if (user.has("ts")) timeSpent += user.get("ts").getAsLong();
                if (answered) {
                    attempted++;
                    if (isRight) { correct++; marks += question.get("marks").getAsDouble(); }
                    else { wrong++; negMarks += question.get("negMarks").getAsDouble(); }
                }
            }
        JsonObject performance = new JsonObject();
        performance.addProperty("timeSpent", timeSpent);
        performance.addProperty("maxTime", maxTime);
        performance.addProperty("totalQuestions", total);
        performance.addProperty("attempted", attempted);
        performance.addProperty("correct", correct);
        performance.addProperty("wrong", wrong);
        performance.addProperty("none", total - attempted);
        performance.addProperty("marks", marks - negMarks);
        performance.addProperty("maxMarks", maxMarks);
        performance.addProperty("negMarks", negMarks);
        performance.addProperty("maxNegMarks", maxNegMarks);
        performance.addProperty("accuracy", attempted == 0 ? 0 : Math.round(correct * 10000.0 / attempted) / 100.0);
        JsonObject analysis = new JsonObject();
        String analysisId = "analysis-" + nextId++;
        long now = System.currentTimeMillis();
        analysis.addProperty("analysisId", analysisId);
        analysis.addProperty("testId", testId);
        analysis.add("title", test.get("title"));
        analysis.addProperty("createdAt", now);
        analysis.addProperty("lastUpdatedAt", now);
        analysis.add("performance", performance);
        analysis.add("test", full);
        analysis.add("state", state);
        stored(analyses, call).put(analysisId, analysis);
        return summary(analysis);
    }

    private JsonObject analysis(Call call, String id) {
        JsonObject analysis = stored(analyses, call).get(id);
        if (analysis == null) throw new ServiceError("test/analysis-not-found", "No analysis with this id.");
        return analysis;
    }

    private static JsonObject summary(JsonObject analysis) {
        JsonObject summary = analysis.deepCopy();
        summary.remove("test");
        summary.remove("state");
        return summary;
    }

    /** The signed-in account's store; "" when nobody is signed in. */
    private Map<String, JsonObject> stored(Map<String, Map<String, JsonObject>> store, Call call) {
        String email;
        try {
            email = auth.user(call).get("email").getAsString();
        } catch (ServiceError e) {
            email = "";
        }
        return store.computeIfAbsent(email, k -> new LinkedHashMap<>());
    }
}
