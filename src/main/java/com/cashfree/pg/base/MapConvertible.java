package com.cashfree.pg.base;

import java.util.Map;

import org.json.JSONObject;

/**
 * Lets a value be given both as a JSON object and as a flat map of string pairs.
 */
public interface MapConvertible {
    JSONObject toJSON();

    Map<String, String> toMap();
}
