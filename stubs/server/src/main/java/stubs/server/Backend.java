/*
 * STAND-IN, not the real service: a small local HTTP server that replaces the app's own backends
 * (app.coachapi.example/v1, subscription.examgoalapis.com/v2) for local runs and tests. It answers
 * from the data set it ships (stubs/server/data.json on the class path) and from what the app sent.
 * The host rewrites https://HOST/PATH?Q to {url}/HOST/PATH?Q, so the first path segment is the host.
 * Envelope (HTTP 200): {"code":0,"data":...} or {"code":1,"error":"<code>","message":"..."} (the
 * account backend, Auth.java, answers its errors with HTTP 400/401);
 * an unknown route gets HTTP 404 {"code":404,"error":"not-found",...}.
 * Only a test's own code calls the setters below to change its state.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Backend {
    private static final String APP = "app.coachapi.example/v1/", SUBSCRIPTION = "subscription.examgoalapis.com/v2/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private JsonObject data;
    private boolean subscribed;
    private Auth auth;
    private Metadata metadata;
    private Study study;
    private Notification notification;
    private final Analytics analytics = new Analytics();
    private Tools tools;
    private PastQuestion pastQuestion;
    private Personalize personalize;
    private Quiz quiz;
    private Bookmarks bookmarks;
    private Tests tests;
    private TestSeries testSeries;
    Cashfree cashfree;
    private Subscription subscription;
    /** http://127.0.0.1:PORT, without a trailing slash. */
    public final String url;

    private Backend(HttpServer server) {
        this.server = server;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort();
        reset();
    }

    /** Starts a server on a free port of 127.0.0.1 with a fresh copy of the data set. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public void stop() { server.stop(0); analytics.stop(); }

    /** Back to the shipped data set, not subscribed: what was stored or set is forgotten. */
    public synchronized void reset() {
        try (InputStreamReader in = new InputStreamReader(
                Objects.requireNonNull(Backend.class.getResourceAsStream("data.json"), "stubs/server/data.json"),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        subscribed = false;
        auth = new Auth(data);
        metadata = new Metadata(data);
        study = new Study(data);
        notification = new Notification(data, auth);
        analytics.reset(data);
        tools = new Tools(data, auth);
        pastQuestion = new PastQuestion(data, auth);
        personalize = new Personalize(data);
        quiz = new Quiz(data, auth);
        bookmarks = new Bookmarks(data, auth, pastQuestion);
        tests = new Tests(data, auth);
        testSeries = new TestSeries(data, auth, () -> subscribed);
        cashfree = new Cashfree(data);
        subscription = new Subscription(data, auth, cashfree);
    }

    /** What the account of this email keeps on the tools backend: "groups", "chapters", "topics" or "reminders". */
    public synchronized java.util.List<JsonObject> tools(String email, String kind) {
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        tools.stored(email, kind).values().forEach(item -> items.add(item.deepCopy()));
        return items;
    }

    /** The last code that the account service mailed or texted to this email or phone. */
    public synchronized String lastCode(String to) { return auth.lastCode(to); }

    /** The picture last uploaded for the account of this email, or null. */
    public synchronized byte[] picture(String email) { return auth.picture(email); }

    /** The email of the account last synced with this FCM token ("" signed out), or null if never synced. */
    public synchronized String fcmTokenAccount(String token) { return notification.account(token); }

    /** What the analytics socket got, oldest first: "connect UID", "EVENT UID ARGS", "disconnect UID". */
    public List<String> analyticsEvents() { return analytics.events(); }

    /** The practice session that the account of this email stored under this id, as JSON, or null. */
    public synchronized String pastQuestionSession(String email, String id) {
        JsonObject session = pastQuestion.session(email, id);
        return session == null ? null : GSON.toJson(session);
    }

    /** The titles of the bookmark groups that the account of this email keeps, oldest first. */
    public synchronized List<String> bookmarkGroups(String email) {
        List<String> titles = new ArrayList<>();
        for (JsonObject group : bookmarks.groups(email).values()) titles.add(group.get("title").getAsString());
        return titles;
    }

    /** The titles of the past-year question tests that the account of this email keeps. */
    public synchronized List<String> pastQuestionTests(String email) {
        List<String> titles = new ArrayList<>();
        for (JsonObject test : pastQuestion.tests(email)) titles.add(test.get("title").getAsString());
        return titles;
    }

    /** The newest past-year question test that the account of this email keeps, as JSON, or null. */
    public synchronized String newestPastQuestionTest(String email) {
        List<JsonObject> tests = pastQuestion.tests(email);
        return tests.isEmpty() ? null : GSON.toJson(tests.get(0));
    }

    /** The ids of the questions bookmarked in a group of the account of this email, newest first. */
    public synchronized List<String> bookmarkedQuestions(String email, String groupId) {
        return bookmarks.questionIds(email, groupId);
    }

    /** The scored quiz attempt that the account of this email submitted, as JSON, or null. */
    public synchronized String pastQuestionQuizAttempt(String email, String quizId) {
        JsonObject attempt = quiz.attempt(email, quizId);
        return attempt == null ? null : GSON.toJson(attempt);
    }

    /** The question reports that the account of this email sent, as JSON, oldest first. */
    public synchronized List<String> pastQuestionReports(String email) {
        List<String> result = new java.util.ArrayList<>();
        for (JsonObject report : pastQuestion.reports(email)) result.add(GSON.toJson(report));
        return result;
    }

    /** The test analyses that the account of this email keeps (the test, the scored state), oldest first. */
    public synchronized List<JsonObject> testAnalyses(String email) { return testSeries.analyses(email); }

    /** The open session of a test that the account of this email synced last (its time spent, its answers' state), or null. */
    public synchronized JsonObject testSession(String email, String testId) { return testSeries.session(email, testId); }

    /** The Cashfree payments tried on this order, oldest first ({cf_payment_id, payment_method, channel, txStatus, reason, ...}). */
    public synchronized List<JsonObject> cashfreePayments(String orderId) { return cashfree.payments(orderId); }

    /** A Cashfree order of the data set or one that the subscription end created, or null. */
    public synchronized JsonObject cashfreeOrder(String orderId) { return cashfree.orderOf(orderId); }

    public synchronized void setSubscribed(boolean subscribed) { this.subscribed = subscribed; }

    /** The orders that the subscription end created (never paid), oldest first ({orderId, account, productId, kind, gateway, amount, status, ...}). */
    public synchronized List<JsonObject> subscriptionOrders() { return subscription.orders(); }
    /** The Google Play purchases the app sent to the subscription end to acknowledge or restore (all refused), oldest first. */
    public synchronized List<JsonObject> playPurchasesRefused() { return subscription.playRefused(); }

    public synchronized void setMinimumVersion(String appId, long versionCode) {
        app(appId).addProperty("minimumVersionCode", versionCode);
    }

    public synchronized void setHealth(String id, boolean available, boolean restartRequired, String details) {
        JsonObject health = new JsonObject();
        health.addProperty("isAvailable", available);
        health.addProperty("restartRequired", restartRequired);
        health.addProperty("details", details);
        data.getAsJsonObject("health").add(id, health);
    }

    private JsonObject app(String appId) {
        JsonObject apps = data.getAsJsonObject("apps");
        if (!apps.has(appId)) apps.add(appId, new JsonObject());
        return apps.getAsJsonObject(appId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            Call call = new Call(exchange);
            if (call.path.startsWith(Analytics.HOST) && analytics.handle(exchange, call)) return;
            if (PastQuestion.image(exchange, call)) return;
            if (Fonts.serve(exchange, call)) return;
            if (Cashfree.serves(call.path) && cashfree.handle(exchange, call)) return;
            JsonElement result;
            if (call.path.startsWith(Auth.HOST)) {
                call.path = call.path.substring(Auth.HOST.length());
                result = auth.route(call);
            } else if (call.path.startsWith(Notification.HOST)) {
                call.path = call.path.substring(Notification.HOST.length());
                result = notification.route(call);
            } else if (Study.serves(call.path)) {
                result = study.route(call);
            } else if (call.path.startsWith(Metadata.HOST)) {
                call.path = call.path.substring(Metadata.HOST.length());
                result = metadata.route(call);
            } else if (call.path.startsWith(PastQuestion.HOST)) {
                call.path = call.path.substring(PastQuestion.HOST.length());
                result = pastQuestion.route(call);
                if (result != null && call.path.equals("user/limit")) bookmarks.quota(call, result.getAsJsonObject());
                if (result == null) result = personalize.route(call);
                if (result == null) result = bookmarks.route(call);
                if (result == null) result = quiz.route(call);
            } else if (call.path.startsWith(PastQuestion.TIME)) {
                result = call.method.equals("GET") ? PastQuestion.time() : null;
            } else if (call.path.startsWith(Tests.HOST)) {
                call.path = call.path.substring(Tests.HOST.length());
                result = testSeries.route(call);
                if (result == null) result = tests.route(call);
            } else if (call.path.startsWith(Tools.HOST)) {
                call.path = call.path.substring(Tools.HOST.length());
                result = tools.route(call);
            } else {
                result = route(call.method + " " + call.path, call.query, call.json);
                if (result == null && call.path.startsWith(Subscription.HOST)) {
                    call.path = call.path.substring(Subscription.HOST.length());
                    result = subscription.route(call);
                }
            }
            if (result == null) {
                status = 404;
                reply.addProperty("code", 404);
                reply.addProperty("error", "not-found");
                reply.addProperty("message", "No stand-in route for " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            } else {
                reply.addProperty("code", 0);
                reply.add("data", result);
            }
        } catch (RuntimeException e) {
            status = e instanceof ServiceError ? ((ServiceError) e).status : 200;
            reply.addProperty("code", status == 200 ? 1 : status);
            reply.addProperty("error", e instanceof ServiceError ? ((ServiceError) e).code : "bad-request");
            reply.addProperty("message", String.valueOf(e.getMessage()));
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }

    /** The data of a success, a ServiceError, or null for no such route. */
    private JsonElement route(String request, Map<String, String> query, JsonElement body) {
        String[] s = request.split("/");
        if (request.startsWith("GET " + APP + "health/") && s.length == 4) {
            JsonElement health = data.getAsJsonObject("health").get(s[3]);
            return health != null ? health : JsonParser.parseString("{\"isAvailable\":true,\"restartRequired\":false,\"details\":null}");
        }
        if (request.startsWith("GET " + APP + "update/") && s.length == 5) {
            JsonObject app = data.getAsJsonObject("apps").getAsJsonObject(s[3]);
            long version = Long.parseLong(s[4]);
            boolean required = app != null && app.has("minimumVersionCode") && version < app.get("minimumVersionCode").getAsLong();
            boolean newer = app != null && app.has("latestVersionCode") && version < app.get("latestVersionCode").getAsLong();
            JsonObject update = new JsonObject();
            update.addProperty("updateRequired", required);
            update.addProperty("newerVersion", newer || required ? app.get("latestVersionName").getAsString() : null);
            update.addProperty("details", required ? "Version " + version + " is no longer supported: please update." : null);
            return update;
        }
        if (request.equals("GET " + APP + "exam/features")) {
            String key = query.get("country") + "/" + query.get("examGroup") + "/" + query.get("exam");
            JsonElement features = data.getAsJsonObject("examFeatures").get(key);
            if (features == null) throw new ServiceError("exam/not-found", "No exam " + key);
            return features;
        }
        if (request.startsWith("POST " + APP + "notice/") && s.length == 4) {
            JsonObject asked = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            JsonElement level = asked.get("level");
            JsonElement topic = asked.get("topic");
            JsonArray notices = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("notices")) {
                JsonObject notice = element.getAsJsonObject();
                if (!notice.get("space").getAsString().equals(s[3])) continue;
                if (level != null && !level.isJsonNull() && !level.equals(notice.get("level"))) continue;
                if (notice.has("topic") && !matches(notice.getAsJsonObject("topic"), topic)) continue;
                JsonObject out = new JsonObject();
                for (String field : new String[] {"id", "text", "level"}) out.add(field, notice.get(field));
                notices.add(out);
            }
            return notices;
        }
        if (request.equals("GET " + SUBSCRIPTION + "subscription")) {
            if (!subscribed) throw new ServiceError("not-subscribed", "No active subscription.");
            return data.get("subscription");
        }
        if (request.equals("POST " + SUBSCRIPTION + "shift")) return JsonNull.INSTANCE;
        return null;
    }

    /** A notice's topic applies when each field it names equals the asked topic's field. */
    private static boolean matches(JsonObject noticeTopic, JsonElement asked) {
        if (asked == null || !asked.isJsonObject()) return false;
        for (Map.Entry<String, JsonElement> field : noticeTopic.entrySet()) {
            if (!field.getValue().equals(asked.getAsJsonObject().get(field.getKey()))) return false;
        }
        return true;
    }

}
