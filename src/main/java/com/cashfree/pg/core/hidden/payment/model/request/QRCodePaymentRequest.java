/*
 * Builds the UPI QR-code part of a payment request, which carries nothing but a channel fixed to
 * the qrcode constant's name. The object goes under the key "upi", the same key the UPI collect
 * and intent requests use, so the channel value is what tells them apart.
 */
package com.cashfree.pg.core.hidden.payment.model.request;

import com.cashfree.pg.core.hidden.base.PaymentRequestObject;
import com.cashfree.pg.core.hidden.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class QRCodePaymentRequest extends PaymentRequestObject {
    private final String channel;

    public QRCodePaymentRequest() {
        // Takes no input, so every instance produces the same JSON and map.
        this.channel = Constants.Channel.qrcode.name();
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
        return "QR Code Request Body\n------------\n" +
                "QR data: " + this.paymentObjectToJSON() + "\n" +
                "------------"
                ;
    }
}
