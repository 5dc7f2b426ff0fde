/*
 * STAND-IN, not the real service: the account backend (AuthApi, auth.api.example/v1) of the local
 * server. Accounts come from the data set ("accounts") and from sign-up; passwords are checked,
 * each sign-in gets a session cookie, and profile fields and the picture are kept per account.
 * The codes it would mail or text (email and phone verification, password reset) are kept, and a
 * test reads them with lastCode(to), as a user reads their mail. Google and Truecaller sign-ins
 * name the account by the email or phone in what the app sent (the device's Play services and
 * Truecaller app, which vouch for them, are the host's part).
 * Errors are HTTP 400 (401 without a session) with {"code":400,"error":"auth/...","message":...}.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Auth {
    static final String HOST = "auth.api.example/v1/";

    private final JsonObject data;
    /** session cookie value → email */
    private final Map<String, String> sessions = new HashMap<>();
    /** email or phone → the last code sent there */
    private final Map<String, String> codes = new HashMap<>();
    /** token of a verification request → {to, verified} */
    private final Map<String, JsonObject> requests = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int nextCode = 482910;

    Auth(JsonObject data) { this.data = data; }

    String lastCode(String to) { return codes.get(to); }

    byte[] picture(String email) { return pictures.get(email); }

    JsonElement route(Call call) {
        switch (call.method + " " + call.path) {
            case "GET phone/default": return country("in");
            case "GET phone/supports": return data.getAsJsonArray("countries");
            case "POST login/email": {
                JsonObject account = account(call.param("email"));
                if (account == null) throw new ServiceError(400, "auth/user-not-found", "No account with this email.");
                if (!account.get("password").getAsString().equals(call.param("password")))
                    throw new ServiceError(400, "auth/wrong-password", "The password is incorrect.");
                if (!account.get("emailVerified").getAsBoolean())
                    throw new ServiceError(400, "auth/email-not-verified", "Verify your email before you sign in.");
                if (account.has("passwordChangeRequired") && account.get("passwordChangeRequired").getAsBoolean())
                    throw new ServiceError(400, "auth/user-password-change-required", "Change your password before you sign in.");
                return signIn(call, account, false);
            }
            case "POST provider/google": {
                String email = googleEmail(call.param("token"));
                JsonObject account = account(email);
                if (account == null) {
                    // A Truecaller profile sent with the token vouches for its phone (sign-up after a Truecaller login, or
                    // shared on the phone screen, where the number field holds only the country code); else a verified phone.
                    JsonElement truecaller = call.json != null && call.json.isJsonObject() ? call.json.getAsJsonObject().get("truecaller") : null;
                    String phone = truecaller != null && truecaller.isJsonObject() ? str(truecaller.getAsJsonObject(), "phoneNumber")
                            : verifiedPhone(call.param("phone"), call.param("phoneVerificationToken"));
                    if (phone == null) throw new ServiceError(400, "auth/phone-required", "Verify your phone number to finish signing up.");
                    JsonObject claims = claims(call.param("token"));
                    account = create(email, null, str(claims, "given_name"), str(claims, "family_name"), null, null, phone);
                    account.getAsJsonArray("providers").add("provider/google");
                    return signIn(call, account, true);
                }
                return signIn(call, account, false);
            }
            case "POST provider/truecaller": {
                JsonObject profile = call.json.getAsJsonObject();
                JsonObject account = byPhone(str(profile, "phoneNumber"));
                if (account == null) throw new ServiceError(400, "auth/user-not-found-by-phone", "No account with this phone number.");
                return signIn(call, account, false);
            }
            case "GET session/logout": sessions.remove(call.cookie("session")); return JsonNull.INSTANCE;
            case "GET session/ping": user(call); return JsonNull.INSTANCE;
            case "GET profile/me": return profile(user(call));
            case "POST action/request-email-verification":
            case "POST action/request-reset-password": {
                String email = call.param("email");
                if (call.path.endsWith("reset-password") && account(email) == null)
                    throw new ServiceError(400, "auth/user-not-found", "No account with this email.");
                return send(email);
            }
            case "POST action/verify-email": {
                JsonObject request = check(call.param("token"), call.param("email"), call.param("otp"));
                JsonObject account = account(str(request, "to"));
                if (account != null) account.addProperty("emailVerified", true);
                return JsonNull.INSTANCE;
            }
            case "POST action/reset-password": {
                JsonObject request = requests.get(call.param("token"));
                if (request == null || !request.get("verified").getAsBoolean() || !str(request, "to").equals(call.param("email")))
                    check(call.param("token"), call.param("email"), call.param("otp"));
                JsonObject account = account(call.param("email"));
                account.addProperty("password", call.param("password"));
                account.remove("passwordChangeRequired");
                return JsonNull.INSTANCE;
            }
            case "POST action/request-phone-verification": {
                String phone = call.param("phone");
                if (phone == null || !phone.matches("\\+\\d{8,15}")) throw new ServiceError(400, "auth/invalid-phone", "Enter a valid phone number.");
                return send(phone);
            }
            case "POST action/verify-phone": check(call.param("token"), call.param("phone"), call.param("otp")); return JsonNull.INSTANCE;
            case "POST create/email-validate": {
                if (account(call.param("email")) != null) throw new ServiceError(400, "auth/email-already-exists", "An account with this email already exists.");
                return JsonNull.INSTANCE;
            }
            case "POST create/email": {
                String email = call.param("email");
                if (account(email) != null) throw new ServiceError(400, "auth/email-already-exists", "An account with this email already exists.");
                JsonObject request = requests.get(call.param("emailVerificationToken"));
                if (request == null || !request.get("verified").getAsBoolean() || !str(request, "to").equals(email))
                    throw new ServiceError(400, "auth/email-not-verified", "Verify your email first.");
                String phone = verifiedPhone(call.param("phone"), call.param("phoneVerificationToken"));
                JsonObject account = create(email, call.param("password"), call.param("firstName"), call.param("lastName"),
                        call.param("gender"), day(call.param("dateOfBirth")), phone);
                return signIn(call, account, true);
            }
            case "POST profile/update/info": {
                JsonObject account = user(call);
                for (String field : new String[] {"firstName", "middleName", "lastName", "gender", "dateOfBirth"}) {
                    String value = call.param(field);
                    if (value != null) account.addProperty(field, value);
                }
                return JsonNull.INSTANCE;
            }
            case "POST profile/update/picture": {
                JsonObject account = user(call);
                if (call.file == null || call.file.length == 0) throw new ServiceError(400, "auth/invalid-picture", "No picture was sent.");
                String email = account.get("email").getAsString();
                pictures.put(email, call.file);
                account.addProperty("picture", "https://" + HOST + "profile/picture/" + account.get("userId").getAsString()
                        + "?v=" + Integer.toHexString(java.util.Arrays.hashCode(call.file)));
                return JsonNull.INSTANCE;
            }
            default: return null;
        }
    }

    private JsonObject signIn(Call call, JsonObject account, boolean firstLogin) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, account.get("email").getAsString());
        call.responseHeaders.add("Set-Cookie", "session=" + session + "; Path=/; Max-Age=31536000");
        JsonObject login = new JsonObject();
        login.addProperty("isFirstLogin", firstLogin);
        return login;
    }

    JsonObject user(Call call) {
        String email = sessions.get(call.cookie("session"));
        if (email == null) throw new ServiceError(401, "auth/unauthenticated", "Sign in again.");
        return account(email);
    }

    private JsonElement send(String to) {
        String code = String.valueOf(nextCode++);
        codes.put(to, code);
        String token = UUID.randomUUID().toString();
        JsonObject request = new JsonObject();
        request.addProperty("to", to);
        request.addProperty("code", code);
        request.addProperty("verified", false);
        requests.put(token, request);
        return new com.google.gson.JsonPrimitive(token);
    }

    private JsonObject check(String token, String to, String otp) {
        JsonObject request = requests.get(token);
        if (request == null || !str(request, "to").equals(to)) throw new ServiceError(400, "auth/invalid-token", "This code request has expired. Ask for a new code.");
        if (!str(request, "code").equals(otp)) throw new ServiceError(400, "auth/invalid-otp", "The code is not correct.");
        request.addProperty("verified", true);
        return request;
    }

    private String verifiedPhone(String phone, String token) {
        if (phone == null || phone.isEmpty()) return null;
        JsonObject request = requests.get(token);
        if (request == null || !request.get("verified").getAsBoolean() || !str(request, "to").equals(phone))
            throw new ServiceError(400, "auth/phone-not-verified", "Verify your phone number first.");
        return phone;
    }

    private JsonObject create(String email, String password, String first, String last, String gender, String birth, String phone) {
        JsonObject account = new JsonObject();
        account.addProperty("userId", "u" + (accounts().size() + 1));
        account.addProperty("email", email);
        account.addProperty("password", password);
        account.addProperty("firstName", first);
        account.addProperty("lastName", last);
        account.addProperty("gender", gender);
        account.addProperty("dateOfBirth", birth);
        account.addProperty("phone", phone);
        account.addProperty("emailVerified", true);
        account.add("providers", new JsonArray());
        if (password != null) account.getAsJsonArray("providers").add("provider/email");
        accounts().add(account);
        return account;
    }

    private JsonObject profile(JsonObject account) {
        JsonObject user = account.deepCopy();
        user.remove("password");
        user.remove("passwordChangeRequired");
        String name = (str(account, "firstName") + " " + str(account, "lastName")).replace("null", "").trim();
        user.addProperty("displayName", name);
        user.addProperty("phoneVerified", str(account, "phone") != null);
        if (str(account, "phone") == null) user.addProperty("phone", "");
        if (str(account, "picture") == null) user.addProperty("picture", "");
        String birth = str(account, "dateOfBirth");
        if (birth != null && birth.matches("\\d{4}-\\d{2}-\\d{2}")) user.addProperty("dateOfBirth", birth + "T00:00:00.000+0000");
        user.addProperty("status", "active");
        user.addProperty("createdAt", 0L);
        return user;
    }

    /** The day of a date as sign-up sends it (java.util.Date's text: "Wed Apr 09 00:00:00 UTC 2008") as yyyy-MM-dd; other text as sent. */
    private static String day(String date) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\w{3} (\\w{3}) (\\d{2}) [\\d:]{8} \\S+ (\\d{4})").matcher(String.valueOf(date));
        if (!m.matches()) return date;
        int month = "JanFebMarAprMayJunJulAugSepOctNovDec".indexOf(m.group(1)) / 3 + 1;
        return String.format("%s-%02d-%s", m.group(3), month, m.group(2));
    }

    private JsonArray accounts() { return data.getAsJsonArray("accounts"); }

    private JsonObject account(String email) {
        for (JsonElement e : accounts()) if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(String.valueOf(email))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject byPhone(String phone) {
        for (JsonElement e : accounts()) if (phone != null && phone.equals(str(e.getAsJsonObject(), "phone"))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject country(String id) {
        for (JsonElement e : data.getAsJsonArray("countries")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The claims of a Google ID token (a JWT: header.payload.signature, each base64url). */
    private static JsonObject claims(String token) {
        try {
            String payload = token.split("\\.")[1];
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ServiceError(400, "auth/invalid-credential", "The Google sign-in could not be read.");
        }
    }

    private static String googleEmail(String token) { return str(claims(token), "email"); }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
