/*
 * Sends a POST over HTTPS and reports the outcome through a NetworkCallback, retrying failed
 * attempts under a RetryPolicy. execute checks connectivity first. On each attempt it then opens a
 * connection, sets headers, logs, writes the encoded body and reads the response. Any HTTP status
 * ends the loop, while an exception leads to a retry. cancel disconnects the current connection
 * and sets the flag that execute checks before each attempt.
 */
package com.cashfree.pg.network;

import com.cashfree.pg.base.MapConvertible;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.Logger;

public final class PostConnection extends HttpRequestBase {

    public HttpsURLConnection connection = null;

    @Override
    public void execute(String url, ContentType contentType, Map<String, String> headers, MapConvertible body, NetworkChecks networkChecks, NetworkCallback networkCallback) {
        // A cancel made before this call is discarded, so only cancels during execution take
        // effect.
        cancelled = false;
        networkCallback.onStart();

        boolean hasFailed = false;
        String errorMessage = null;

        if (!networkChecks.isNetworkConnected()) {
            networkCallback.onNetworkNotConnected();
            networkCallback.onFinish();
            hasFailed = true;
        }

        if (hasFailed) {
            return;
        }

        RetryPolicy retryPolicy = new RetryPolicy();
        while (retryPolicy.remainingAttempts > 0) {
            if (cancelled) {
                networkCallback.onRequestCancelled();
                networkCallback.onFinish();
                return;
            }

            byte[] response = null;

            try {
                // A new connection is opened for every attempt and wrapped by Firebase Performance
                // instrumentation.
                connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);

                Map<String, String> contentTypeProperties = contentType.getTypeInterface().getHeaders();
                for (String key : contentTypeProperties.keySet()) {
                    connection.setRequestProperty(key, contentTypeProperties.get(key));
                }
                // Caller headers are set after the content-type headers, so a caller header with
                // the same name replaces one of them.
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }

                logRequest(url, contentType, body, connection, 1);

                try (OutputStream os = connection.getOutputStream()) {
                    byte[] encodedData = contentType.getTypeInterface().encode(body);
                    os.write(encodedData, 0, encodedData.length);
                }

                int responseCode = connection.getResponseCode();
                // Statuses 200 to 206 count as success and read the input stream; any other status
                // reads the error stream and goes to onError without a retry.
                if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= 206) {

                    response = readStream(connection.getInputStream());
                    logResponse(url, response, responseCode, connection);
                    networkCallback.onResponse(response);
                } else {

                    response = readStream(connection.getErrorStream());
                    logResponse(url, response, responseCode, connection);
                    networkCallback.onError(response);
                }

                break;
            } catch (Exception e) {
                try {
                    errorMessage = e.getMessage();
                    Logger.getInstance().error(getTag(), errorMessage);
                    // Sleeps before the next attempt, or throws once attempts run out; then
                    // onErrorAfterRetry fires, remainingAttempts is zero, the loop ends and
                    // onFinish follows.
                    retryPolicy.retry();
                } catch (Exception retryException) {
                    Logger.getInstance().error(getTag(), retryException.getMessage());
                    networkCallback.onErrorAfterRetry();
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        networkCallback.onFinish();
    }

    @Override
    public String getTag() {
        return "POSTApi";
    }

    @Override
    public void cancel() {
        if (connection != null) {
            // Disconnecting can make the running attempt throw; the flag is only read at the top
            // of the next attempt.
            logCancelled(connection.getURL().toString(), 1);
            connection.disconnect();
        }
        cancelled = true;
    }
}
