/*
 * Turns a CFNetBanking into the net banking part of a payment request. It holds the channel and
 * the numeric bank code and wraps them under the key "netbanking" in both toJSON and toMap.
 */
package com.cashfree.pg.core.hidden.payment.model.request;

import com.cashfree.pg.core.api.netbanking.CFNetBanking;
import com.cashfree.pg.core.hidden.base.PaymentRequestObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetBankingPaymentRequest extends PaymentRequestObject {
    private final String channel;
    /**
     * Kept as an int, so netbanking_bank_code is always written, as a JSON number rather than
     * text.
     */
    private final int bankCode;

    public NetBankingPaymentRequest(CFNetBanking cfNetBanking) {
        this.bankCode = cfNetBanking.getBankCode();
        this.channel = cfNetBanking.getChannel();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is swallowed and the outer object is returned as built so far.
            jsonObject.put("netbanking", paymentObjectToJSON());
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject paymentObjectToJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", this.channel);
            jsonObject.put("netbanking_bank_code", this.bankCode);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("netbanking", this.paymentObjectToJSON().toString());
        return map;
    }

    @Override
    public String getDescription() {
        // The description embeds the full field JSON, so both channel and bank code show.
        return "Net Banking Request Body\n------------\n" +
                "Net Banking Data: " + this.paymentObjectToJSON() + "\n" +
                "------------"
                ;
    }
}
