/*
 * Holds the net banking redirect link taken from the data object's "url" key; a missing key makes
 * initFromJSON throw JSONException.
 */
package com.cashfree.pg.core.hidden.payment.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetBankingData extends PaymentData {
    String paymentLink;

    public String getPaymentLink() {
        return paymentLink;
    }

    @Override
    public void initFromJSON(JSONObject jsonResponse) throws JSONException {
        paymentLink = jsonResponse.getString("url");
    }
}
