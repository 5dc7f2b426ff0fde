/*
 * Performs an HTTPS GET with retries and reports the outcome to a NetworkCallback. execute first
 * checks connectivity. Each attempt then sends the body as query parameters, sets the content-type
 * headers followed by the caller's headers, and routes the response or error payload to the
 * listener. Only exceptions lead to another pass; any HTTP status ends the loop. cancel
 * disconnects the live connection and sets a flag that the loop checks before each pass.
 */
package com.cashfree.pg.network;

import com.cashfree.pg.base.MapConvertible;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import logging.Logger;

public final class GetRequest extends HttpRequestBase {

    public HttpsURLConnection connection = null;

    @Override
    public final void execute(String url, ContentType contentType, Map<String, String> headers, MapConvertible body,
                              NetworkChecks networkChecks, NetworkCallback responseListener) {
        // Clearing the flag here means a cancel issued before execute starts has no effect on this
        // call.
        cancelled = false;
        responseListener.onStart();
        if (!networkChecks.isNetworkConnected()) {
            responseListener.onNetworkNotConnected();
            responseListener.onFinish();
            return;
        }
        // An attempt that gets any response breaks out. An exception goes through retry before the
        // loop tests remainingAttempts again.
        RetryPolicy retryPolicy = new RetryPolicy();
        while (retryPolicy.remainingAttempts > 0) {
            // A cancel during an attempt disconnects the connection, and any exception that
            // follows is caught below. This check then stops the next pass with
            // onRequestCancelled.
            if (cancelled) {
                responseListener.onRequestCancelled();
                responseListener.onFinish();
                return;
            }
            try {
                URL netUrl;
                if (body != null) {
                    netUrl = buildUrl(url, body.toMap());
                } else {
                    netUrl = new URL(url);
                }
                connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(netUrl.openConnection());
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                // Caller headers are set after the content-type headers, so a caller header with
                // the same name replaces the encoder's value.
                HashMap<String, String> typeSpecificHeaders = contentType.getTypeInterface().getHeaders();
                for (String key : typeSpecificHeaders.keySet()) {
                    connection.setRequestProperty(key, typeSpecificHeaders.get(key));
                }
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        connection.setRequestProperty(key, headers.get(key));
                    }
                }
                logRequest(connection.getURL().toString(), contentType, body, connection, 2);
                int responseCode = connection.getResponseCode();
                // Codes 200 to 206 are read from the input stream. Any other code, such as 404, is
                // read from the error stream and passed to onError without a retry.
                if (responseCode >= 200 && responseCode <= 206) {
                    byte[] responsePayload = readStream(connection.getInputStream());
                    logResponse(connection.getURL().toString(), responsePayload, responseCode, connection);
                    responseListener.onResponse(responsePayload);
                } else {
                    byte[] responsePayload = readStream(connection.getErrorStream());
                    logResponse(connection.getURL().toString(), responsePayload, responseCode, connection);
                    responseListener.onError(responsePayload);
                }
                break;
            } catch (Exception e) {
                try {
                    Logger.getInstance().error("GETApi", e.getMessage());
                    // If retry throws, the listener receives onErrorAfterRetry.
                    retryPolicy.retry();
                } catch (Exception ex) {
                    Logger.getInstance().error("GETApi", ex.getMessage());
                    responseListener.onErrorAfterRetry();
                }
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
        responseListener.onFinish();
    }

    /**
     * Joins the non-null entries as key=value in map order, URL-encoding values in UTF-8 but not
     * keys, and keeps only the scheme, authority and path of baseUrl. For example, a base with
     * path /p and query x=1, plus a="b c" and d=null, gives /p?a=b+c. With no non-null entries,
     * the URL ends in a bare "?". Keys and values must be Strings or the casts throw.
     */
    public static URL buildUrl(String baseUrl, Map params)
            throws URISyntaxException, UnsupportedEncodingException, MalformedURLException {
        boolean first = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            if (entry.getValue() != null) {
                if (first) {
                    first = false;
                } else stringBuilder.append("&");
                stringBuilder.append((String) entry.getKey()).append("=").append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
            }
        }
        URI uri = new URI(baseUrl);
        String query = stringBuilder.toString();
        URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null);
        return new URL(newUri.toString() + "?" + query);
    }

    @Override
    public final void cancel() {
        // Before the first attempt connection is null, so only the flag is set.
        if (connection != null) {
            logCancelled(connection.getURL().toString(), 2);
            connection.disconnect();
        }
        this.cancelled = true;
    }

    @Override
    public final String getTag() {
        return "GETApi";
    }

}
