/*
 * STAND-IN, not the real service: the bookmark part of the past-year questions backend
 * (past-question.api.example/v1, user/bookmark/...) of the local server. Each account keeps its
 * bookmark groups and the questions bookmarked in them (seeded from the data set's "bookmarks"
 * per account); a new group is refused once the account's groups reach the bookmark-group quota of
 * the data set. Bookmarked questions are read back whole from the data set's "pastQuestions".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class Bookmarks {
    private static final int PAGE = 20;

    private final JsonObject data;
    private final Auth auth;
    private final PastQuestion pastQuestion;
    /** account email → groupId → group {groupId, title, createdAt} */
    private final Map<String, Map<String, JsonObject>> groups = new HashMap<>();
    /** account email → groupId → bookmarked questions, newest first */
    private final Map<String, Map<String, List<JsonObject>>> questions = new HashMap<>();

    Bookmarks(JsonObject data, Auth auth, PastQuestion pastQuestion) {
        this.data = data.getAsJsonObject("bookmarks");
        this.auth = auth;
        this.pastQuestion = pastQuestion;
    }

    /** The bookmark-group quota of every account. */
    int groupLimit() { return data.get("groupLimit").getAsInt(); }

    /** The groups the account of this email keeps, oldest first (seeded from the data set). */
    Map<String, JsonObject> groups(String email) {
        return groups.computeIfAbsent(email, e -> {
            Map<String, JsonObject> kept = new LinkedHashMap<>();
            JsonObject seeded = data.getAsJsonObject("accounts").getAsJsonObject(e);
            if (seeded != null) for (JsonElement g : seeded.getAsJsonArray("groups")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                JsonArray items = (JsonArray) group.remove("questions");
                kept.put(group.get("groupId").getAsString(), group);
                List<JsonObject> list = questions(e, group.get("groupId").getAsString());
                for (JsonElement q : items) {
                    JsonObject bookmark = q.getAsJsonObject().deepCopy();
                    bookmark.addProperty("groupId", group.get("groupId").getAsString());
                    list.add(bookmark);
                }
            }
            return kept;
        });
    }

    /** The ids of the questions bookmarked in a group of the account of this email, newest first. */
    List<String> questionIds(String email, String groupId) {
        groups(email);
        List<String> ids = new ArrayList<>();
        for (JsonObject bookmark : questions(email, groupId)) ids.add(bookmark.get("questionId").getAsString());
        return ids;
    }

    private List<JsonObject> questions(String email, String groupId) {
        return questions.computeIfAbsent(email, e -> new HashMap<>()).computeIfAbsent(groupId, g -> new ArrayList<>());
    }

    /** Adds to user/limit's answer the bookmark-group quota and the groups the account keeps. */
    void quota(Call call, JsonObject limit) {
        String email = auth.user(call).get("email").getAsString();
        JsonObject quota = limit.get("limit").getAsJsonObject().deepCopy();
        quota.addProperty("bookmarkGroups", groupLimit());
        limit.add("limit", quota);
        limit.getAsJsonObject("used").addProperty("bookmarkGroups", groups(email).size());
    }

    JsonElement route(Call call) {
        if (!call.path.startsWith("user/bookmark/")) return null;
        String email = auth.user(call).get("email").getAsString();
        Map<String, JsonObject> mine = groups(email);
        String[] s = call.path.split("/");
        if (s.length == 3 && s[2].equals("group")) {
            JsonObject body = call.json != null && call.json.isJsonObject() ? call.json.getAsJsonObject() : new JsonObject();
            String groupId = text(body, "groupId");
            switch (call.method) {
                case "GET": {
                    JsonArray result = new JsonArray();
                    List<JsonObject> list = new ArrayList<>(mine.values());
                    for (int i = list.size() - 1; i >= 0; i--) {
                        JsonObject group = list.get(i).deepCopy();
                        group.addProperty("count", questions(email, group.get("groupId").getAsString()).size());
                        result.add(group);
                    }
                    return result;
                }
                case "POST": {
                    String title = text(body, "title").trim();
                    if (groupId.isEmpty() || title.isEmpty())
                        throw new ServiceError("bookmark/title-required", "Group name cannot be empty");
                    if (!mine.containsKey(groupId) && mine.size() >= groupLimit())
                        throw new ServiceError("bookmark/group-limit-reached",
                                "You can keep " + groupLimit() + " bookmark groups in the cloud. Delete a group to make space.");
                    JsonObject group = new JsonObject();
                    group.addProperty("groupId", groupId);
                    group.addProperty("title", title);
                    group.addProperty("createdAt", date(text(body, "createdAt")));
                    mine.put(groupId, group);
                    return new JsonObject();
                }
                case "PUT": {
                    String title = text(body, "title").trim();
                    if (title.isEmpty()) throw new ServiceError("bookmark/title-required", "Group name cannot be empty");
                    group(mine, groupId).addProperty("title", title);
                    return new JsonObject();
                }
                case "DELETE": {
                    group(mine, groupId);
                    mine.remove(groupId);
                    questions.computeIfAbsent(email, e -> new HashMap<>()).remove(groupId);
                    return new JsonObject();
                }
                default: return null;
            }
        }
        if (s.length >= 4 && s[2].equals("question")) {
            String groupId = s[3];
            group(mine, groupId);
            List<JsonObject> list = questions(email, groupId);
            if (s.length == 5 && s[4].equals("fetch") && call.method.equals("GET")) {
                JsonArray result = new JsonArray();
                for (JsonObject bookmark : list) {
                    JsonObject question = pastQuestion.question(bookmark.get("questionId").getAsString());
                    if (question != null) result.add(question);
                }
                return result;
            }
            if (s.length != 4) return null;
            switch (call.method) {
                case "GET": {
                    // One page from the cursor (the offset the last page ended at).
                    String token = call.query.getOrDefault("token", "");
                    int from = token.isEmpty() ? 0 : Integer.parseInt(token);
                    JsonArray items = new JsonArray();
                    for (int i = from; i < Math.min(list.size(), from + PAGE); i++) items.add(list.get(i));
                    JsonObject summary = new JsonObject();
                    summary.addProperty("prevCursor", from == 0 ? null : String.valueOf(Math.max(0, from - PAGE)));
                    summary.addProperty("nextCursor", from + PAGE < list.size() ? String.valueOf(from + PAGE) : null);
                    JsonObject page = new JsonObject();
                    page.add("items", items);
                    page.add("summary", summary);
                    return page;
                }
                case "POST": {
                    JsonObject bookmark = call.json.getAsJsonObject().deepCopy();
                    String questionId = text(bookmark, "questionId");
                    if (pastQuestion.question(questionId) == null)
                        throw new ServiceError("bookmark/question-not-found", "No question " + questionId + " to bookmark.");
                    if (find(list, questionId) != null)
                        throw new ServiceError("bookmark/question-exists", "Question already exists");
                    bookmark.addProperty("groupId", groupId);
                    bookmark.addProperty("createdAt", date(text(bookmark, "createdAt")));
                    list.add(0, bookmark);
                    return new JsonObject();
                }
                case "PUT": {
                    String questionId = call.param("questionId");
                    String newGroupId = call.param("newGroupId");
                    group(mine, newGroupId);
                    JsonObject bookmark = find(list, questionId);
                    if (bookmark == null) throw new ServiceError("bookmark/question-not-found", "The question is not in this group.");
                    list.remove(bookmark);
                    List<JsonObject> target = questions(email, newGroupId);
                    if (find(target, questionId) == null) {
                        bookmark.addProperty("groupId", newGroupId);
                        target.add(0, bookmark);
                    }
                    return new JsonObject();
                }
                case "DELETE": {
                    JsonObject bookmark = find(list, text(call.json.getAsJsonObject(), "questionId"));
                    if (bookmark == null) throw new ServiceError("bookmark/question-not-found", "The question is not in this group.");
                    list.remove(bookmark);
                    return new JsonObject();
                }
                default: return null;
            }
        }
        return null;
    }

    private static JsonObject group(Map<String, JsonObject> mine, String groupId) {
        JsonObject group = mine.get(groupId);
        if (group == null) throw new ServiceError("bookmark/group-not-found", "No bookmark group " + groupId + ".");
        return group;
    }

    private static JsonObject find(List<JsonObject> list, String questionId) {
        for (JsonObject bookmark : list) if (bookmark.get("questionId").getAsString().equals(questionId)) return bookmark;
        return null;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    /** A date the app sent (ISO 8601, or the app's own format), in the app's date format; now if none. */
    private static String date(String sent) {
        Date date = new Date();
        try {
            date = Date.from(Instant.parse(sent));
        } catch (RuntimeException notIso) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(sent);
            } catch (java.text.ParseException ignored) {
                // keeps now
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
