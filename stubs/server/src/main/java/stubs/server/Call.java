/*
 * Part of the local stand-in server (stubs/server): one request as a backend reads it, and the
 * headers of its answer. The body is read as JSON, as a form, or as multipart parts (text fields
 * and one file).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Call {
    final String method;
    /** The path after the backend's host prefix. */
    String path;
    final Map<String, String> query;
    final Map<String, String> form = new HashMap<>();
    JsonElement json;
    byte[] file;
    private final Headers requestHeaders;
    final Headers responseHeaders;

    Call(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath().substring(1);
        query = pairs(exchange.getRequestURI().getRawQuery(), "&");
        requestHeaders = exchange.getRequestHeaders();
        responseHeaders = exchange.getResponseHeaders();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(requestHeaders.getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(pairs(new String(body, StandardCharsets.UTF_8), "&"));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, "--" + type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A field of the form, else of the JSON body. */
    String param(String name) {
        if (form.containsKey(name)) return form.get(name);
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name) && !json.getAsJsonObject().get(name).isJsonNull())
            return json.getAsJsonObject().get(name).getAsString();
        return null;
    }

    String cookie(String name) {
        String cookies = requestHeaders.getFirst("Cookie");
        return cookies == null ? null : pairs(cookies.replace(" ", ""), ";").get(name);
    }

    private void multipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) file = content.getBytes(StandardCharsets.ISO_8859_1);
            else form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> pairs(String raw, String separator) {
        Map<String, String> pairs = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split(separator)) {
                String[] kv = pair.split("=", 2);
                pairs.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return pairs;
    }
}
