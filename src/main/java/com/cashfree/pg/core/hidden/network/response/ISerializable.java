/*
 * Contract for models that populate their own fields from a JSONObject.
 */
package com.cashfree.pg.core.hidden.network.response;

import org.json.JSONObject;

public interface ISerializable {
    void fromJSONObject(JSONObject jsonObject);
}
