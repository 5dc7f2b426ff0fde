/*
 * Shared base for HTTP request classes: it holds the timeouts and a cancel flag, and gives
 * subclasses helpers for logging and for reading streams. A subclass's execute sets headers, calls
 * logRequest, sends the request, reads the response or error stream with readStream, and passes
 * the bytes to logResponse. Request types are the ints 1 and 2, mapped to method names by
 * methodName; any other value makes the logging helpers throw.
 */
package com.cashfree.pg.network;

import android.util.Log;


import com.cashfree.pg.base.MapConvertible;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.Logger;

public abstract class HttpRequestBase {

    public static final int readTimeout = NetworkDefaults.DEFAULT_READ_TIMEOUT_MS;
    public static final int connectTimeout = NetworkDefaults.DEFAULT_TIMEOUT_MS;
    /**
     * Set by a subclass's cancel and reset at the start of its execute; PostConnection checks it
     * before each attempt.
     */
    public boolean cancelled = false;

    public abstract String getTag();

    public abstract void execute(String url, ContentType contentType, Map<String, String> headers, MapConvertible body, NetworkChecks networkChecks, NetworkCallback networkCallback);

    public abstract void cancel();

    public final void logCurl(String url, int type, Map<String, List<String>> headers, String body) {
        StringBuilder curl = new StringBuilder()
                .append("curl --location --request ")
                .append(methodName(type))
                .append(" '")
                .append(url)
                .append("' ");

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // Headers with no values are skipped, and only the first value of each header goes
            // into the command.
            if (!entry.getValue().isEmpty() && !(entry.getValue().size() <= 0)) {
                curl.append("--header '").append(entry.getKey()).append(":").append(entry.getValue().get(0)).append("' ");
            }
        }
        // Null for GET requests or when encoding failed in logRequest, so no data part is added.
        if (body != null) {
            curl.append("--data-raw '").append(body).append("'");
        }
        Logger logger = Logger.getInstance();
        // Only printed at verbose log level
        if (logger.logLevel < 3) {
            Log.v(getTag(), curl + "");
        }
    }


    /**
     * Reads the stream to the end. A read error is logged and rethrown to the caller.
     * A null stream gives an empty array.
     */
    public final byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            int i;
            byte[] buffer = new byte[1024];
            while ((i = is.read(buffer, 0, buffer.length)) != -1) {
                bo.write(buffer, 0, i);
            }
        } catch(Exception e){
            Logger.getInstance().error(getTag(), e.getMessage());
            // Other exceptions, such as the one a null stream raises, are only logged, and the
            // bytes read so far are returned.
            if (e instanceof IOException) throw (IOException) e;
        }
        finally {
            // The caller's stream is closed on every path, so it cannot be read again.
            if (is != null)
                is.close();
            bo.close();
        }
        return bo.toByteArray();
    }

    /**
     * Logs the method line, each request header, the body for non-GET requests (encoded with the
     * request's content type), then the curl form. It reads the headers back with
     * getRequestProperties, which throws once the connection is connected, so it must run after
     * the headers are set and before the body is written.
     */
    public final void logRequest(String url, ContentType contentTypeRequest,  MapConvertible message, HttpsURLConnection httpsURLConnection, int type) {
        Logger.getInstance().debug(getTag(), String.format("--> %s %s", methodName(type), url));
        String body = null;
        Map<String, List<String>> requestHeaders = httpsURLConnection.getRequestProperties();
        for (String headerName : requestHeaders.keySet()) {
            List<String> headerValue = requestHeaders.get(headerName);
            if (headerValue.size() != 0)
                Logger.getInstance().debug(getTag(), String.format("%s: %s", headerName, headerValue.size() > 1 ? Arrays.toString(requestHeaders.get(headerName).toArray()) : headerValue.get(0)));
        }

        try {
            if (message != null && type != 2) {
                body = new String(contentTypeRequest.getTypeInterface().encode(message));
                Logger.getInstance().debug(getTag(), String.format("Body: %s", body));
            }
            logCurl(url, type, requestHeaders, body);
        } catch (Exception e) {
            Logger.getInstance().debug(getTag(), e.getMessage());
            logCurl(url, type, requestHeaders, body);
        }

        Logger.getInstance().debug(getTag(), "--> END " + methodName(type));
    }


    /**
     * Prints the status, every response header and the body as a string in the platform charset;
     * it takes bytes already read by readStream, since that call closes the stream.
     */
    public final void logResponse(String url, byte[] response, int responseCode, HttpsURLConnection httpsURLConnection) throws IOException {
        Logger.getInstance().debug(getTag(), String.format("<-- %s %s %s", responseCode, httpsURLConnection.getResponseMessage(), url));
        Map<String, List<String>> responseHeaders = httpsURLConnection.getHeaderFields();
        for (String headerName : responseHeaders.keySet()) {
            List<String> headerValue = responseHeaders.get(headerName);
            if (headerValue.size() != 0)
                Logger.getInstance().debug(getTag(), String.format("%s: %s", headerName, headerValue.size() > 1 ? Arrays.toString(responseHeaders.get(headerName).toArray()) : headerValue.get(0)));
        }
        Logger.getInstance().debug(getTag(), String.format("Response Body: %s", new String(response)));
        Logger.getInstance().debug(getTag(), "<-- END HTTP");
    }


    /**
     * Ends the request log block and marks the URL as cancelled.
     */
    public final void logCancelled(String url, int type) {
        Logger.getInstance().debug(getTag(), "--> END " + methodName(type));
        Logger.getInstance().debug(getTag(), String.format("<-- %s %s", "Cancelled", url));
    }

    /**
     * The HTTP method of a request type: 1 is POST, 2 is GET.
     */
    static String methodName(int type) {
        switch (type) {
            case 1:
                return "POST";
            case 2:
                return "GET";
            default:
                throw new IllegalArgumentException("Unknown request type " + type);
        }
    }
}
