/*
 * Immutable description of one installed UPI app: its package id, its Base64 PNG icon text and its
 * display label, as built by CFUPIUtil. It exports the same three values both as a JSONObject and
 * as a string map, under the key id for the app id.
 */
package com.cashfree.pg.core.api.utils;

import androidx.annotation.NonNull;

import com.cashfree.pg.base.MapConvertible;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CFUPIApp implements MapConvertible {

    @NonNull
    private final String appId;
    @NonNull
    private final String base64Icon;
    @NonNull
    private final String displayName;

    public CFUPIApp(@NonNull String appId, @NonNull String base64Icon, @NonNull String displayName) {
        this.appId = appId;
        this.base64Icon = base64Icon;
        this.displayName = displayName;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @NonNull
    public String getBase64Icon() {
        return base64Icon;
    }

    @NonNull
    public String getDisplayName() {
        return displayName;
    }

    @NonNull
    @Override
    public JSONObject toJSON() {
        // A JSONException is only printed, so a failed put returns an object holding just the
        // fields added before it.
        JSONObject object = new JSONObject();
        try {
            object.put("id", appId);
            object.put("base64Icon", base64Icon);
            object.put("displayName", displayName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @NonNull
    @Override
    public Map<String, String> toMap() {
        // Returns a new HashMap on each call, so callers may change it freely.
        Map<String, String> map = new HashMap<>();

        map.put("id", appId);
        map.put("base64Icon", base64Icon);
        map.put("displayName", displayName);

        return map;
    }
}
