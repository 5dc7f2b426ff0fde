/*
 * Wraps a payment response: reads method, channel and action, records the payment id in
 * persistence, then has the supplied PaymentData parse the nested data object.
 */
package com.cashfree.pg.core.hidden.payment.model.response;

import logging.Logger;

import com.cashfree.pg.core.api.persistence.CFPersistence;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentResponse<T extends PaymentData> {
    private String paymentMethod;
    private String channel;
    private String action;

    private T data;

    public PaymentResponse(JSONObject jsonResponse, T paymentData) {
        // A missing key stops parsing at that step, so later fields and data stay null; the
        // JSONException is only logged, never rethrown.
        try {
            paymentMethod = jsonResponse.getString("payment_method");
            channel = jsonResponse.getString("channel");
            action = jsonResponse.getString("action");
            // Stored before the data object is parsed, so the id is kept even when parsing data
            // fails.
            CFPersistence.getInstance().storeTxnID(jsonResponse.getString("cf_payment_id"));
            paymentData.initFromJSON(jsonResponse.getJSONObject("data"));
            // Assigned only after initFromJSON succeeds, so getData returns null whenever any
            // earlier step failed.
            data = paymentData;
        } catch (JSONException e) {
            Logger.getInstance().log("PaymentResponse", e.getMessage());
        }
    }

    public String getAction() {
        return action;
    }

    public String getChannel() {
        return channel;
    }

    public T getData() {
        return data;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }
}
