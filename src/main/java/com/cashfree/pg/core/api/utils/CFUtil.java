/*
 * Helpers for building request ids and failure payloads. Each JSON builder returns a fresh
 * JSONObject with the same four keys: status always FAILED, a fixed message and code, and type
 * request_failed. getResponseFromError reads those keys back into a CFErrorResponse and fills each
 * missing key with a payment_failed default.
 */
package com.cashfree.pg.core.api.utils;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger;

import com.cashfree.pg.core.api.state.TxnState;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CFUtil {

    @NonNull
    public static String getRequestId(@NonNull String orderId, @NonNull String token) {
        // Joins order id and token with a plus sign and Base64-encodes the result without line
        // breaks; for example, order o1 and token t encode the text o1+t. getBytes uses the
        // platform default charset.
        String encodedData = orderId + "+" + token;
        return Base64.encodeToString(encodedData.getBytes(), Base64.NO_WRAP);
    }

    @NonNull
    public static JSONObject getFailedResponse(@NonNull String errorMessage) {
        JSONObject response = new JSONObject();

        try {
            response.put("status", TxnState.FAILED.name());
            response.put("message", errorMessage);
            response.put("code", "payment_failed");
            response.put("type", "request_failed");
        } catch (JSONException ignored) {

        }

        return response;
    }

    @NonNull
    public static JSONObject getExpiredResponse() {
        JSONObject response = new JSONObject();

        try {
            response.put("status", TxnState.FAILED.name());
            response.put("message", "order is no longer active");
            response.put("code", "order_expired");
            response.put("type", "request_failed");
        } catch (JSONException ignored) { }

        return response;
    }

    @NonNull
    public static JSONObject getNoInternetJSON() {
        JSONObject response = new JSONObject();

        try {
            response.put("status", TxnState.FAILED.name());
            response.put("message", "check your internet connection");
            response.put("code", "no_internet_connection");
            response.put("type", "request_failed");
        } catch (JSONException ignored) { }

        return response;
    }

    @NonNull
    public static JSONObject getCancelledResponse() {
        JSONObject response = new JSONObject();

        try {
            response.put("status", TxnState.FAILED.name());
            response.put("message", "action has been cancelled");
            response.put("code", "action_cancelled");
            response.put("type", "request_failed");
        } catch (JSONException ignored) { }

        return response;
    }

    @NonNull
    public static JSONObject getOrderIDMismatch() {
        JSONObject response = new JSONObject();

        try {
            response.put("status", TxnState.FAILED.name());
            response.put("message", "order id does not match with the order id sent in the request");
            response.put("code", "order_id_mismatch");
            response.put("type", "request_failed");
        } catch (JSONException ignored) { }

        return response;
    }

    @NonNull
    public static CFErrorResponse getResponseFromError(@NonNull JSONObject errorJson) {
        // Each field falls back on its own, so a JSON holding only message x yields status FAILED,
        // message x, code payment_failed and type request_failed.
        String status = CFUtil.getString(errorJson, "status", TxnState.FAILED.name());
        String message = CFUtil.getString(errorJson, "message", "payment has failed");
        String code = CFUtil.getString(errorJson, "code", "payment_failed");
        String type = CFUtil.getString(errorJson, "type", "request_failed");

        CFErrorResponse response = new CFErrorResponse(status, message, code, type);

        return response;
    }

    @NonNull
    private static String getString(@NonNull JSONObject object, @NonNull String key, @NonNull String defaultValue) {
        try {
            return object.getString(key);
        } catch (Exception e) {
            Logger logger = Logger.getInstance();
            String logMessage = "getString failed for key '" + key + "'.";
            if (logger.logLevel < 5) {
                Log.i("CFErrorResponse", logMessage);
            }
        }
        return defaultValue;
    }

    /**
     * Null in gives null out rather than an empty map.
     */
    @Nullable
    public static Map<String, String> getMapFromCFErrorResponse(@Nullable CFErrorResponse response){
        return response != null ? response.toMap() : null;
    }
}
