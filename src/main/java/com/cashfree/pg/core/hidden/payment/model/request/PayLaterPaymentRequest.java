/*
 * Turns a CFPayLater into the pay-later part of a payment request. Channel, provider and phone are
 * copied at construction and written under the key "paylater" by toJSON and, as JSON text, by
 * toMap.
 */
package com.cashfree.pg.core.hidden.payment.model.request;

import com.cashfree.pg.core.api.paylater.CFPayLater;
import com.cashfree.pg.core.hidden.base.PaymentRequestObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayLaterPaymentRequest extends PaymentRequestObject {
    private final String channel;
    private final String provider;
    private final String phone;

    public PayLaterPaymentRequest(CFPayLater cfPayLater) {
        this.channel = cfPayLater.getChannel();
        this.provider = cfPayLater.getProvider();
        this.phone = cfPayLater.getPhone();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("paylater", paymentObjectToJSON());
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject paymentObjectToJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a missing provider or phone leaves that
            // key out rather than sending null.
            jsonObject.put("channel", this.channel);
            jsonObject.put("provider", this.provider);
            jsonObject.put("phone", this.phone);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("paylater", this.paymentObjectToJSON().toString());
        return map;
    }

    @Override
    public String getDescription() {
        // Unlike the card requests, the description includes every field, the phone number among
        // them.
        return "PayLater Body\n------------\n" +
                "PayLater Data: " + this.paymentObjectToJSON() + "\n" +
                "------------"
                ;
    }
}
