/*
 * STAND-IN, not the real service: the past-year questions backend (PastQuestionApi,
 * past-question.api.example/v1) and the server clock (time.example) of the local server. Questions
 * come from the data set's "pastQuestions"; the answer check is scored here; practice sessions and
 * reports are kept per account (the session's account), and the practice statistics are computed
 * from the stored sessions. An image that a question names (image/NAME) is a small plain PNG.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

final class PastQuestion {
    static final String HOST = "past-question.api.example/v1/", TIME = "time.example";
    /** A 1x1 grey PNG. */
    private static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    /** Tests a page of the tests list holds. */
    private static final int TEST_PAGE = 10;
    private final JsonObject data;
    private final Auth auth;
    /** account email → practiceId → session */
    private final Map<String, Map<String, JsonObject>> sessions = new HashMap<>();
    /** account email → reports, oldest first */
    private final Map<String, List<JsonObject>> reports = new HashMap<>();
    /** account email → stored tests, newest first (seeded from the data set's "tests") */
    private final Map<String, List<JsonObject>> tests = new HashMap<>();

    PastQuestion(JsonObject data, Auth auth) {
        this.data = data.getAsJsonObject("pastQuestions");
        this.auth = auth;
    }

    /** The reports that the account of this email sent, oldest first. */
    List<JsonObject> reports(String email) { return reports.computeIfAbsent(email, e -> new ArrayList<>()); }

    /** The practice session that the account of this email stored under this id, or null. */
    JsonObject session(String email, String id) { return sessions.computeIfAbsent(email, e -> new LinkedHashMap<>()).get(id); }

    /** The tests that the account of this email has stored, newest first. */
    List<JsonObject> tests(String email) {
        return tests.computeIfAbsent(email, e -> {
            List<JsonObject> list = new ArrayList<>();
            JsonObject seeded = data.has("tests") ? data.getAsJsonObject("tests") : new JsonObject();
            if (seeded.has(e)) for (JsonElement t : seeded.getAsJsonObject(e).getAsJsonArray("tests")) list.add(t.getAsJsonObject().deepCopy());
            return list;
        });
    }

    /** The account's test quota: its own from the data set, else the common one. */
    private JsonElement testLimit(String email) {
        JsonObject seeded = data.has("tests") ? data.getAsJsonObject("tests") : new JsonObject();
        if (seeded.has(email) && seeded.getAsJsonObject(email).has("limit")) return seeded.getAsJsonObject(email).get("limit");
        return data.get("userLimit");
    }

    /** Serves image/NAME as a plain PNG; true when it answered. */
    static boolean image(HttpExchange exchange, Call call) throws IOException {
        if (!call.path.startsWith(HOST + "image/")) return false;
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, IMAGE.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(IMAGE); }
        return true;
    }

    /** The server's clock, in the app's date format. */
    static JsonElement time() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new JsonPrimitive(format.format(new Date()));
    }

    JsonElement route(Call call) {
        String[] s = call.path.split("/");
        String request = call.method + " " + call.path;
        switch (request) {
            case "POST question/batch": {
                JsonArray result = new JsonArray();
                for (JsonElement id : array(call.json, "ids")) {
                    JsonObject question = question(id.getAsString());
                    if (question != null) result.add(question);
                }
                return result;
            }
            case "POST question/check-answer": return check(object(call.json));
            case "POST user/limit": {
                String email = email(call);
                JsonObject limit = new JsonObject();
                limit.add("limit", testLimit(email));
                JsonObject used = new JsonObject();
                used.addProperty("count", tests(email).size());
                limit.add("used", used);
                return limit;
            }
            case "GET user/practice-session": {
                String id = call.query.getOrDefault("id", "");
                JsonObject session = session(email(call), id);
                if (session != null) return session;
                // Nothing stored yet: a session with no answers.
                JsonObject empty = new JsonObject();
                empty.addProperty("practiceId", id);
                JsonObject state = new JsonObject();
                state.add("lastQuestionId", null);
                state.add("userState", new JsonObject());
                empty.add("state", state);
                empty.add("lastAttempted", time());
                empty.add("firstAttempted", time());
                return empty;
            }
            case "POST user/practice-session": {
                JsonObject session = object(call.json);
                if (!session.has("practiceId") || session.get("practiceId").isJsonNull())
                    throw new ServiceError("practice-session/id-required", "The session has no id.");
                String email = email(call);
                session(email, "");
                sessions.get(email).put(session.get("practiceId").getAsString(), session);
                return new JsonObject();
            }
            case "POST user/practice-session/statistics": return statistics(email(call), call.json);
            case "POST report": {
                JsonObject report = object(call.json);
                String question = report.has("question_id") && !report.get("question_id").isJsonNull() ? report.get("question_id").getAsString() : "";
                if (question(question) == null) throw new ServiceError("report/question-not-found", "No question " + question + " to report.");
                String details = report.has("details") && !report.get("details").isJsonNull() ? report.get("details").getAsString().trim() : "";
                if (details.isEmpty()) throw new ServiceError("report/details-required", "Enter some details about the error.");
                reports(email(call)).add(report);
                return new JsonObject();
            }
            case "POST user/test": return submitTest(email(call), object(call.json));
            case "DELETE user/test": {
                JsonObject body = object(call.json);
                String id = body.has("testId") && !body.get("testId").isJsonNull() ? body.get("testId").getAsString() : "";
                if (!tests(email(call)).removeIf(t -> t.get("testId").getAsString().equals(id)))
                    throw new ServiceError("test/not-found", "No test " + id + " to delete.");
                return new JsonObject();
            }
            default:
                if (call.method.equals("GET") && s.length == 3 && s[0].equals("question") && s[1].equals("meta")) return meta(s[2]);
                if (call.method.equals("GET") && s.length == 3 && s[0].equals("user") && s[1].equals("test-list-type")) {
                    // One page of the account's tests of this type; the token is the index of the page's first test.
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonObject t : tests(email(call)))
                        if (t.has("type") && t.get("type").getAsString().equals(s[2])) list.add(t);
                    int from = Integer.parseInt(call.query.getOrDefault("token", "0"));
                    JsonArray items = new JsonArray();
                    for (int i = from; i < Math.min(list.size(), from + TEST_PAGE); i++) items.add(list.get(i));
                    JsonObject summary = new JsonObject();
                    summary.addProperty("prevCursor", from > 0 ? String.valueOf(Math.max(0, from - TEST_PAGE)) : null);
                    summary.addProperty("nextCursor", from + TEST_PAGE < list.size() ? String.valueOf(from + TEST_PAGE) : null);
                    JsonObject page = new JsonObject();
                    page.add("items", items);
                    page.add("summary", summary);
                    return page;
                }
                if (call.method.equals("POST") && s.length == 4 && s[0].equals("user") && s[1].equals("test") && s[3].equals("retake"))
                    return retake(email(call), s[2], object(call.json));
                if (call.method.equals("GET") && s.length == 3 && s[0].equals("user") && s[1].equals("test-by-id")) {
                    for (JsonObject t : tests(email(call))) if (t.get("testId").getAsString().equals(s[2])) return t;
                    throw new ServiceError("test/not-found", "No test " + s[2] + ".");
                }
                return null;
        }
    }

    private String email(Call call) { return auth.user(call).get("email").getAsString(); }

    JsonObject question(String id) {
        for (JsonElement e : data.getAsJsonArray("questions"))
            if (e.getAsJsonObject().get("questionId").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /**
     * The questions of a chapter, topic, subject or paper (by key or meta id), grouped by paper,
     * newest first.
     */
    private JsonArray meta(String id) {
        String key = id.startsWith("m-") ? id.substring(2) : id;
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        List<JsonElement> questions = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("questions")) questions.add(e);
        questions.sort((a, b) -> b.getAsJsonObject().get("year").getAsInt() - a.getAsJsonObject().get("year").getAsInt());
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            boolean match = false;
            for (String field : new String[] {"chapter", "topic", "subject", "paperId"})
                if (q.get(field).getAsString().equals(key)) match = true;
            if (match) groups.computeIfAbsent(q.get("paperTitle").getAsString(), t -> new JsonArray()).add(q);
        }
        if (groups.isEmpty()) throw new ServiceError("question/meta-not-found", "No questions for " + id);
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("title", group.getKey());
            g.add("questions", group.getValue());
            result.add(g);
        }
        return result;
    }

    /** Scores an answer: the options picked (by position) against the correct ones. */
    private JsonObject check(JsonObject asked) {
        String id = asked.has("questionId") ? asked.get("questionId").getAsString() : "";
        JsonObject question = question(id);
        if (question == null) throw new ServiceError("question/not-found", "No question " + id);
        JsonObject english = question.getAsJsonObject("question").getAsJsonObject("en");
        JsonArray options = english.getAsJsonArray("options");
        List<String> correct = new ArrayList<>();
        for (JsonElement c : english.getAsJsonArray("correctOptions")) correct.add(c.getAsString());
        List<String> picked = new ArrayList<>();
        for (JsonElement index : array(asked, "selectedIndex")) {
            int i = index.getAsInt();
            if (i >= 0 && i < options.size()) picked.add(options.get(i).getAsJsonObject().get("identifier").getAsString());
        }
        boolean right = !picked.isEmpty() && picked.size() == correct.size() && picked.containsAll(correct);
        JsonObject result = new JsonObject();
        result.addProperty("isRight", right);
        result.addProperty("marks", right ? question.get("marks").getAsDouble() : 0.0);
        result.addProperty("negativeMarks", right || picked.isEmpty() ? 0.0 : question.get("negMarks").getAsDouble());
        return result;
    }

    /**
     * For each chapter asked (key or meta id): the right and wrong answers and the time spent, over
     * the account's stored practice sessions.
     */
    private JsonObject statistics(String email, JsonElement ids) {
        JsonObject result = new JsonObject();
        if (ids == null || !ids.isJsonArray()) return result;
        for (JsonElement idElement : ids.getAsJsonArray()) {
            String id = idElement.getAsString();
            String key = id.startsWith("m-") ? id.substring(2) : id;
            int correct = 0, wrong = 0;
            long time = 0;
            for (JsonObject session : sessions.computeIfAbsent(email, e -> new LinkedHashMap<>()).values()) {
                JsonElement answers = session.getAsJsonObject("state").get("userState");
                if (answers == null || !answers.isJsonObject()) continue;
                for (Map.Entry<String, JsonElement> answer : answers.getAsJsonObject().entrySet()) {
                    JsonObject question = question(answer.getKey());
                    if (question == null || !question.get("chapter").getAsString().equals(key)) continue;
                    JsonObject state = answer.getValue().getAsJsonObject();
                    String st = state.has("st") ? state.get("st").getAsString() : "not_seen";
                    boolean attempted = st.equals("ans") || st.equals("attempted") || st.equals("attempted_marked");
                    if (attempted && state.has("ir") && state.get("ir").getAsBoolean()) correct++;
                    else if (attempted) wrong++;
                    if (state.has("ts")) time += state.get("ts").getAsLong();
                }
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("correctCount", correct);
            stats.addProperty("wrongCount", wrong);
            stats.addProperty("timeSpent", time);
            result.add(id, stats);
        }
        return result;
    }

    /**
     * Stores a taken test for the account, newest first, scored here from its questions' answers:
     * a right choice gains the question's marks, a wrong one loses its negative marks.
     */
    private JsonObject submitTest(String email, JsonObject test) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : array(test, "questions")) ids.add(id.getAsString());
        if (ids.isEmpty()) for (JsonElement section : array(test, "sections"))
            for (JsonElement id : array(section, "questionIds")) ids.add(id.getAsString());
        if (ids.isEmpty()) throw new ServiceError("test/no-questions", "The test has no questions.");
        JsonObject states = test.has("userState") && test.get("userState").isJsonObject() ? test.getAsJsonObject("userState") : new JsonObject();
        int correct = 0, wrong = 0, unattempted = 0;
        double positive = 0, negative = 0, maxPositive = 0, maxNegative = 0;
        long time = 0;
        for (String id : ids) {
            JsonObject question = question(id);
            if (question == null) throw new ServiceError("question/not-found", "No question " + id);
            maxPositive += question.get("marks").getAsDouble();
            maxNegative += question.get("negMarks").getAsDouble();
            JsonObject state = states.has(id) && states.get(id).isJsonObject() ? states.getAsJsonObject(id) : new JsonObject();
            if (state.has("ts")) time += state.get("ts").getAsLong();
            JsonObject asked = new JsonObject();
            asked.addProperty("questionId", id);
            asked.add("selectedIndex", state.has("si") ? state.get("si") : new JsonArray());
            JsonObject result = check(asked);
            if (array(asked, "selectedIndex").size() == 0) unattempted++;
            else if (result.get("isRight").getAsBoolean()) correct++;
            else wrong++;
            positive += result.get("marks").getAsDouble();
            negative += result.get("negativeMarks").getAsDouble();
            state.addProperty("ir", result.get("isRight").getAsBoolean());
            states.add(id, state);
        }
        JsonObject performance = new JsonObject();
        performance.addProperty("correct", correct);
        performance.addProperty("wrong", wrong);
        performance.addProperty("unAttempt", unattempted);
        performance.addProperty("attempt", correct + wrong);
        performance.addProperty("positiveMarks", positive);
        performance.addProperty("negativeMarks", negative);
        performance.addProperty("maxPositiveMarks", maxPositive);
        performance.addProperty("maxNegativeMarks", maxNegative);
        JsonObject settings = test.has("settings") && test.get("settings").isJsonObject() ? test.getAsJsonObject("settings") : new JsonObject();
        performance.addProperty("maxTime", settings.has("duration") ? settings.get("duration").getAsLong() : 0);
        performance.addProperty("timeTaken", time);
        performance.addProperty("accuracy", correct + wrong == 0 ? 0.0 : 100.0 * correct / (correct + wrong));
        performance.addProperty("totalQuestions", ids.size());
        JsonObject stored = test.deepCopy();
        stored.addProperty("testId", "t-" + Long.toString(System.nanoTime(), 36));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        stored.addProperty("time", format.format(new Date()));
        JsonArray questions = new JsonArray();
        for (String id : ids) questions.add(id);
        stored.add("questions", questions);
        stored.add("userState", states);
        stored.add("performance", performance);
        tests(email).add(0, stored);
        return stored;
    }

    /**
     * A stored test to take again: the test and its questions by section (or one group under its
     * title), all of them ("full") or only those it left unanswered ("unattempted").
     */
    private JsonObject retake(String email, String id, JsonObject body) {
        JsonObject test = null;
        for (JsonObject t : tests(email)) if (t.get("testId").getAsString().equals(id)) test = t;
        if (test == null) throw new ServiceError("test/not-found", "No test " + id + ".");
        boolean unattempted = body.has("mode") && "unattempted".equals(body.get("mode").getAsString());
        JsonObject states = test.has("userState") && test.get("userState").isJsonObject() ? test.getAsJsonObject("userState") : new JsonObject();
        JsonArray sections = array(test, "sections");
        if (sections.size() == 0) {
            JsonObject all = new JsonObject();
            all.add("title", test.get("title"));
            all.add("questionIds", array(test, "questions"));
            sections.add(all);
        }
        JsonArray groups = new JsonArray();
        for (JsonElement section : sections) {
            JsonArray questions = new JsonArray();
            for (JsonElement qid : array(section, "questionIds")) {
                JsonObject state = states.has(qid.getAsString()) && states.get(qid.getAsString()).isJsonObject() ? states.getAsJsonObject(qid.getAsString()) : new JsonObject();
                String st = state.has("st") ? state.get("st").getAsString() : state.has("state") ? state.get("state").getAsString() : "not_seen";
                boolean attempted = array(state, "si").size() > 0 || st.equals("ans") || st.equals("attempted") || st.equals("attempted_marked");
                JsonObject question = question(qid.getAsString());
                if (question != null && !(unattempted && attempted)) questions.add(question);
            }
            if (questions.size() == 0) continue;
            JsonObject group = new JsonObject();
            group.add("title", section.getAsJsonObject().get("title"));
            group.add("questions", questions);
            groups.add(group);
        }
        if (groups.size() == 0) throw new ServiceError("test/nothing-to-retake", "Every question of this test was attempted.");
        JsonObject result = new JsonObject();
        result.add("test", test);
        result.add("groups", groups);
        return result;
    }

    private static JsonObject object(JsonElement json) {
        if (json == null || !json.isJsonObject()) throw new ServiceError("bad-request", "A JSON object is expected.");
        return json.getAsJsonObject();
    }

    private static JsonArray array(JsonElement json, String name) {
        JsonObject o = object(json);
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }
}
