/*
 * An EMI detail payload with no data of its own: it serializes to an empty JSON object and an
 * empty map.
 */
package com.cashfree.pg.core.hidden.network.response.models.config.emi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EmiCard implements IEmiInfo {
    @Override
    public JSONObject toJSON() {
        return new JSONObject();
    }

    @Override
    public Map<String, String> toMap() {
        return new HashMap<>();
    }
}
