/*
 * Immutable error record that turns into a JSONObject (which toString also uses) or a String map,
 * both keyed status, message, code and type.
 */
package com.cashfree.pg.core.api.utils;

import com.cashfree.pg.base.MapConvertible;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Getter;

/**
 * A failed payment as the merchant's callback receives it: status, message, code and type, as the
 * Cashfree API reports errors.
 */
@Getter
public class CFErrorResponse implements MapConvertible {
    private final String status;
    private final String message;
    private final String code;
    private final String type;

    public CFErrorResponse(String status, String message, String code, String type) {
        this.status = status;
        this.message = message;
        this.code = code;
        this.type = type;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("message", message);
            jsonObject.put("code", code);
            // org.json drops a key whose value is null, so a null field is simply absent from the
            // JSON.
            jsonObject.put("type", type);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // Unlike the JSON form, the map keeps all four keys, and a null field maps to a null
        // value.
        map.put("status", status);
        map.put("message", message);
        map.put("code", code);
        map.put("type", type);
        return map;
    }

    @Override
    public String toString() {
        // Yields the compact JSON text, for example {"status":"FAILED","code":"x"} when message
        // and type are null.
        return toJSON().toString();
    }
}
