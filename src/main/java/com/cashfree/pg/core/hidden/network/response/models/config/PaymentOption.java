/*
 * Holds one selectable payment option, with its code, nick, display text, active flag and payment
 * group read from a JSON element, plus a sanitized name that is set separately.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import logging.Logger;

import com.cashfree.pg.core.hidden.network.response.ISerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOption implements ISerializable {

    private int code;
    private String nick;
    private String display;
    /**
     * Not read from JSON; it keeps this empty default until a caller uses setSanitizedName.
     */
    private String sanitizedName = "";
    private boolean isActive;
    private String paymentGroup;

    public int getCode() {
        return code;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            // Keys are read in order and a missing one stops parsing; for example, a missing
            // isActive leaves it false and paymentGroup null.
            code = jsonObject.getInt("code");
            nick = jsonObject.getString("nick");
            display = jsonObject.getString("display");
            isActive = jsonObject.getBoolean("isActive");
            paymentGroup = jsonObject.getString("paymentGroup");

        } catch (JSONException e) {
            Logger.getInstance().error("PaymentOption", e.getMessage());
        }
    }

    public String getDisplay() {
        return display;
    }

    public String getNick() {
        return nick;
    }

    public String getPaymentGroup() {
        return paymentGroup;
    }

    public String getSanitizedName() {
        return sanitizedName;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setSanitizedName(String sanitizedName) {
        this.sanitizedName = sanitizedName;
    }
}
