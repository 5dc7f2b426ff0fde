/*
 * Base for per-method payment data that each subclass fills from a response's data object.
 */
package com.cashfree.pg.core.hidden.payment.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaymentData {
    abstract public void initFromJSON(JSONObject jsonResponse) throws JSONException;
}
