/*
 * Reads UPI settings from a config JSON object: whether collect is enabled, and whether the first
 * UPI entry under paymentSettings.paymentModes is active. Both flags start as true and keep any
 * value not yet read when parsing stops on a JSONException, which is only logged.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import logging.Logger;

import com.cashfree.pg.core.hidden.network.response.ISerializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UPIOption implements ISerializable {
    private boolean isActive = true;
    private boolean isCollectEnabled = true;

    public UPIOption() {

    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            // This lookup runs first, so a missing paymentSettings or paymentModes aborts before
            // isCollectEnabled is read, even if that key is present.
            JSONObject paymentModes = jsonObject.getJSONObject("paymentSettings")
                    .getJSONObject("paymentModes");

            isCollectEnabled = jsonObject.getBoolean("isCollectEnabled");
            JSONArray upiBundle = paymentModes.getJSONArray("UPI");
            // An empty UPI array leaves isActive at its current value; entries after the first are
            // ignored.
            if(upiBundle.length() > 0) {
                JSONObject upiObject = upiBundle.getJSONObject(0);
                isActive = upiObject.getBoolean("isActive");
            }
        } catch (JSONException e) {
            Logger.getInstance().log("PaymentModes", e.getMessage());
        }
    }

    public boolean isActive() {
        return isActive;
    }
    public boolean isCollectEnabled(){
        return isCollectEnabled;
    }
}
