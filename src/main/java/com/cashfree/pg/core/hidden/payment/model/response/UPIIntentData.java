/*
 * Holds the UPI intent URI from the "default" entry of the data object's payload; a missing
 * payload or key throws JSONException.
 */
package com.cashfree.pg.core.hidden.payment.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class UPIIntentData extends PaymentData {
    String uri;

    public String getUri() {
        return uri;
    }

    @Override
    public void initFromJSON(JSONObject jsonResponse) throws JSONException {
        uri = jsonResponse.getJSONObject("payload").getString("default");
    }
}
