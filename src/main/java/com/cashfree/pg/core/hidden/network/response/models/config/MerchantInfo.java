/*
 * Holds the merchant's id, name, email and logo parsed from the merchantInfo object, and converts
 * them back to JSON or to a string map.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import logging.Logger;

import com.cashfree.pg.base.MapConvertible;
import com.cashfree.pg.core.hidden.network.response.ISerializable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantInfo implements ISerializable, MapConvertible {

    private String merchantId;
    private String merchantName;
    private String merchantEmail;
    private String merchantLogo;

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // All four keys are read in this order; the first missing one stops parsing and leaves it
        // and the later fields null.
        try {
            merchantId = jsonObject.getString("merchantId");
            merchantName = jsonObject.getString("merchantName");
            merchantEmail = jsonObject.getString("merchantEmail");
            merchantLogo = jsonObject.getString("merchantLogo");

        } catch (JSONException e) {
            Logger.getInstance().error("MerchantInfo", e.getMessage());
        }
    }

    public String getMerchantEmail() {
        return merchantEmail;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put with a null value removes the key instead of storing it, so fields
            // that were never parsed are absent from this JSON.
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("merchantName", merchantName);
            jsonObject.put("merchantEmail", merchantEmail);
            jsonObject.put("merchantLogo", merchantLogo);
        } catch (JSONException e) {
            Logger.getInstance().error("MerchantInfo", e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        // Unlike toJSON, the map always holds all four keys, with null values for fields that were
        // not parsed.
        HashMap<String, String> map = new HashMap<>();
        map.put("merchantId", merchantId);
        map.put("merchantName", merchantName);
        map.put("merchantEmail", merchantEmail);
        map.put("merchantLogo", merchantLogo);
        return map;
    }
}
