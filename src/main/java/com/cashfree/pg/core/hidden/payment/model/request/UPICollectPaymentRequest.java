/*
 * Builds the UPI collect part of a payment request from a CFUPI. It keeps only the UPI ID and a
 * channel fixed to the collect constant's name, and writes them under the key "upi" in toJSON and,
 * as JSON text, in toMap.
 */
package com.cashfree.pg.core.hidden.payment.model.request;

import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.hidden.base.PaymentRequestObject;
import com.cashfree.pg.core.hidden.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UPICollectPaymentRequest extends PaymentRequestObject {
    private final String channel;
    private final String upiID;

    public UPICollectPaymentRequest(CFUPI cfUPI) {
        // The channel always comes from the collect constant, never from the CFUPI; it is what
        // separates this from the QR-code and intent requests sharing the "upi" key.
        this.channel = Constants.Channel.collect.name();
        this.upiID = cfUPI.getUpiID();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("upi", paymentObjectToJSON());
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject paymentObjectToJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", this.channel);
            // The ID string is copied at construction, so it is sent as it was when the request
            // was built.
            jsonObject.put("upi_id", this.upiID);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("upi", this.paymentObjectToJSON().toString());
        return map;
    }

    @Override
    public String getDescription() {
        return "UPI Collect Body\n------------\n" +
                "UPI Data: " + this.paymentObjectToJSON() + "\n" +
                "------------"
                ;
    }
}
