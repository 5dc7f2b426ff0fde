/*
 * Turns a CFWallet into the wallet part of a payment request. Channel, provider and phone are
 * copied at construction and written under the key "app" by toJSON and, as JSON text, by toMap.
 */
package com.cashfree.pg.core.hidden.payment.model.request;

import com.cashfree.pg.core.api.wallet.CFWallet;
import com.cashfree.pg.core.hidden.base.PaymentRequestObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class WalletPaymentRequest extends PaymentRequestObject {
    private final String channel;
    private final String provider;
    private final String phone;

    public WalletPaymentRequest(CFWallet cfWallet) {
        this.channel = cfWallet.getChannel();
        this.provider = cfWallet.getProvider();
        this.phone = cfWallet.getPhone();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The outer key is "app", and toMap uses the same key, so both forms of the body
            // match.
            jsonObject.put("app", paymentObjectToJSON());
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject paymentObjectToJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null value from the CFWallet removes its key under org.json, so it is left out
            // rather than sent as null.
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
        map.put("app", this.paymentObjectToJSON().toString());
        return map;
    }

    @Override
    public String getDescription() {
        // The description includes every field, the phone number among them.
        return "Wallet Request Body\n------------\n" +
                "Wallet Data: " + this.paymentObjectToJSON() + "\n" +
                "------------"
                ;
    }
}
