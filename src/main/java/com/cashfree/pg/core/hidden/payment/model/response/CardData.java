/*
 * Holds the card payment's redirect link, read from the "url" key of a response's data object; a
 * missing key throws JSONException.
 */
package com.cashfree.pg.core.hidden.payment.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardData extends PaymentData {

    String paymentLink;

    public String getPaymentLink() {
        return paymentLink;
    }

    @Override
    public void initFromJSON(JSONObject jsonResponse) throws JSONException {
        paymentLink = jsonResponse.getString("url");
    }
}
