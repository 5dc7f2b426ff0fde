/*
 * STAND-IN, not the real service: the quizzes of the past-year questions backend (PastQuestionApi,
 * past-question.api.example/v1, paths quiz/... and user/quiz...). Quizzes come from the data set's
 * "pastQuestionQuizzes"; their opening times are minutes from the server's clock at start, so some
 * are live and some upcoming. A quiz's questions come from "pastQuestions"; a quiz that is not live
 * yet gives none. Submitted attempts are scored here (marks and negative marks of each question) and
 * kept per account.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class Quiz {
    private final JsonArray quizzes;
    private final JsonArray questions;
    private final Auth auth;
    private final long started = System.currentTimeMillis();
    /** account email → quiz id → scored attempt */
    private final Map<String, Map<String, JsonObject>> attempts = new HashMap<>();

    Quiz(JsonObject data, Auth auth) {
        this.quizzes = data.getAsJsonArray("pastQuestionQuizzes");
        this.questions = data.getAsJsonObject("pastQuestions").getAsJsonArray("questions");
        this.auth = auth;
    }

    /** The attempt that the account of this email submitted for this quiz, or null. */
    JsonObject attempt(String email, String quizId) { return attempts(email).get(quizId); }

    JsonElement route(Call call) {
        String[] s = call.path.split("/");
        if (call.method.equals("GET") && s.length == 3 && s[0].equals("quiz")) return list(s[1], s[2], call.query);
        if (call.method.equals("GET") && s.length == 2 && s[0].equals("quiz")) return paper(quiz(s[1]));
        if (s.length < 2 || !s[0].equals("user") || !s[1].equals("quiz")) return null;
        String email = auth.user(call).get("email").getAsString();
        if (call.method.equals("POST") && s.length == 3 && s[2].equals("attempt_status")) {
            JsonObject status = new JsonObject();
            JsonObject body = call.json != null && call.json.isJsonObject() ? call.json.getAsJsonObject() : new JsonObject();
            if (body.has("ids") && body.get("ids").isJsonArray())
                for (JsonElement id : body.getAsJsonArray("ids")) {
                    JsonObject attempt = attempt(email, id.getAsString());
                    if (attempt != null) status.add(id.getAsString(), attempt.get("date"));
                }
            return status;
        }
        if (call.method.equals("POST") && s.length == 2) {
            JsonObject body = call.json != null && call.json.isJsonObject() ? call.json.getAsJsonObject() : new JsonObject();
            String id = body.has("quizId") && !body.get("quizId").isJsonNull() ? body.get("quizId").getAsString() : "";
            JsonObject quiz = quiz(id);
            JsonObject state = body.has("state") && body.get("state").isJsonObject() ? body.getAsJsonObject("state") : new JsonObject();
            attempts(email).put(id, score(quiz, state));
            return new JsonObject();
        }
        if (call.method.equals("GET") && s.length == 2) {
            JsonArray list = new JsonArray();
            for (JsonObject attempt : attempts(email).values()) {
                JsonObject item = new JsonObject();
                for (String field : new String[] {"id", "title", "date"}) item.add(field, attempt.get(field));
                item.addProperty("status", "submitted");
                JsonObject stats = attempt.getAsJsonObject("stats");
                item.addProperty("score", stats.get("positiveMarks").getAsDouble() - stats.get("negativeMarks").getAsDouble());
                list.add(item);
            }
            return list;
        }
        if (call.method.equals("GET") && s.length == 3) {
            JsonObject attempt = attempt(email, s[2]);
            if (attempt == null) throw new ServiceError("quiz/result-not-found", "You have not attempted this quiz.");
            return attempt;
        }
        return null;
    }

    private Map<String, JsonObject> attempts(String email) { return attempts.computeIfAbsent(email, e -> new LinkedHashMap<>()); }

    private long start(JsonObject quiz) { return started + quiz.get("startsInMinutes").getAsLong() * 60_000L; }

    private long end(JsonObject quiz) { return start(quiz) + quiz.get("openMinutes").getAsLong() * 60_000L; }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private JsonObject quiz(String id) {
        for (JsonElement e : quizzes)
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new ServiceError("quiz/not-found", "No quiz " + id);
    }

    private JsonObject question(String id) {
        for (JsonElement e : questions)
            if (e.getAsJsonObject().get("questionId").getAsString().equals(id)) return e.getAsJsonObject();
        throw new ServiceError("question/not-found", "No question " + id);
    }

    private JsonObject metadata(JsonObject quiz) {
        JsonObject m = new JsonObject();
        m.add("id", quiz.get("id"));
        m.add("title", quiz.get("title"));
        m.add("type", quiz.get("type"));
        m.addProperty("startDate", date(start(quiz)));
        m.addProperty("endDate", date(end(quiz)));
        m.addProperty("questionCount", quiz.getAsJsonArray("questionIds").size());
        m.addProperty("durationMillis", quiz.get("timeMinutes").getAsLong() * 60_000L);
        return m;
    }

    /** The quizzes of a type (daily, weekly ...) for the exam asked, live now or upcoming. */
    private JsonArray list(String type, String status, Map<String, String> query) {
        if (!status.equals("live") && !status.equals("upcoming")) return null;
        long now = System.currentTimeMillis();
        JsonArray result = new JsonArray();
        for (JsonElement e : quizzes) {
            JsonObject quiz = e.getAsJsonObject();
            if (!quiz.get("type").getAsString().equals(type)) continue;
            boolean match = true;
            for (String field : new String[] {"country", "examGroup", "exam"})
                if (query.get(field) != null && !quiz.get(field).getAsString().equals(query.get(field))) match = false;
            if (!match) continue;
            boolean live = start(quiz) <= now && now < end(quiz);
            boolean upcoming = now < start(quiz);
            if (status.equals("live") ? live : upcoming) result.add(metadata(quiz));
        }
        return result;
    }

    /** A live quiz with its questions in one group; a quiz not opened yet gives none. */
    private JsonObject paper(JsonObject quiz) {
        if (System.currentTimeMillis() < start(quiz))
            throw new ServiceError("quiz/not-live", "This quiz is not live yet. It opens at " + date(start(quiz)) + ".");
        JsonObject paper = new JsonObject();
        paper.add("id", quiz.get("id"));
        paper.add("title", quiz.get("title"));
        paper.add("chapter", quiz.get("chapter"));
        paper.addProperty("questionCount", quiz.getAsJsonArray("questionIds").size());
        paper.addProperty("duration", quiz.get("timeMinutes").getAsLong() * 60_000L);
        paper.addProperty("startDate", date(start(quiz)));
        paper.addProperty("endDate", date(end(quiz)));
        JsonArray list = new JsonArray();
        for (JsonElement id : quiz.getAsJsonArray("questionIds")) list.add(question(id.getAsString()).deepCopy());
        JsonObject group = new JsonObject();
        group.add("title", quiz.get("title"));
        group.add("questions", list);
        JsonArray groups = new JsonArray();
        groups.add(group);
        paper.add("questions", groups);
        return paper;
    }

    /** Scores the answers sent (options picked by position) against each question's correct ones. */
    private JsonObject score(JsonObject quiz, JsonObject state) {
        JsonObject paper = paper(quiz);
        int correct = 0, wrong = 0, total = 0;
        double positive = 0, negative = 0, max = 0;
        long time = 0;
        int position = 0;
        for (JsonElement q : paper.getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            String id = question.get("questionId").getAsString();
            JsonObject sent = state.has(id) && state.get(id).isJsonObject() ? state.getAsJsonObject(id) : new JsonObject();
            JsonObject english = question.getAsJsonObject("question").getAsJsonObject("en");
            JsonArray options = english.getAsJsonArray("options");
            List<String> right = new ArrayList<>();
            for (JsonElement c : english.getAsJsonArray("correctOptions")) right.add(c.getAsString());
            List<String> picked = new ArrayList<>();
            JsonElement selected = sent.has("si") ? sent.get("si") : sent.get("selectedIndex");
            if (selected != null && selected.isJsonArray())
                for (JsonElement index : selected.getAsJsonArray()) {
                    int i = index.getAsInt();
                    if (i >= 0 && i < options.size()) picked.add(options.get(i).getAsJsonObject().get("identifier").getAsString());
                }
            boolean isRight = !picked.isEmpty() && picked.size() == right.size() && picked.containsAll(right);
            double marks = question.get("marks").getAsDouble(), negMarks = question.get("negMarks").getAsDouble();
            long spent = sent.has("ts") ? sent.get("ts").getAsLong() : 0;
            total++;
            max += marks;
            time += spent;
            if (isRight) { correct++; positive += marks; }
            else if (!picked.isEmpty()) { wrong++; negative += negMarks; }
            JsonObject userState = new JsonObject();
            userState.addProperty("position", position++);
            userState.addProperty("ir", isRight);
            userState.addProperty("ts", spent);
            userState.addProperty("st", picked.isEmpty() ? (sent.has("st") ? sent.get("st").getAsString() : "not_seen") : "ans");
            userState.add("si", selected != null && selected.isJsonArray() ? selected : new JsonArray());
            userState.addProperty("ma", isRight ? marks : 0.0);
            userState.addProperty("nma", !isRight && !picked.isEmpty() ? negMarks : 0.0);
            question.add("userState", userState);
        }
        JsonObject userStates = new JsonObject();
        for (JsonElement q : paper.getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonArray("questions"))
            userStates.add(q.getAsJsonObject().get("questionId").getAsString(), q.getAsJsonObject().get("userState"));
        JsonObject stats = new JsonObject();
        stats.addProperty("correct", correct);
        stats.addProperty("wrong", wrong);
        stats.addProperty("total", total);
        stats.addProperty("answered", (double) (correct + wrong));
        stats.addProperty("count", (double) total);
        stats.addProperty("percentage", total == 0 ? 0.0 : Math.round(correct * 10000.0 / total) / 100.0);
        stats.addProperty("positiveMarks", positive);
        stats.addProperty("negativeMarks", negative);
        stats.addProperty("totalMarks", max);
        stats.addProperty("timeSpentMillis", time);
        JsonObject attempt = new JsonObject();
        attempt.add("id", quiz.get("id"));
        attempt.add("title", quiz.get("title"));
        attempt.add("examName", quiz.get("examName"));
        attempt.addProperty("date", date(System.currentTimeMillis()));
        attempt.add("groups", paper.getAsJsonArray("questions"));
        attempt.add("userStates", userStates);
        attempt.add("stats", stats);
        return attempt;
    }
}
