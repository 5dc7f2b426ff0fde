/*
 * Parses one EMI option, holding its payment code, nick, name and an array of schemes, and hands
 * each scheme element to Scheme through getSchemeList.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import logging.Logger;

import com.cashfree.pg.core.hidden.network.response.ISerializable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmiOption implements ISerializable {

    private int paymentCode;
    private String nick;
    private String name;
    private List<Scheme> schemes = Collections.emptyList();

    /**
     * Returns whatever was built before a failing element. For example, if the third element is
     * not an object, the first two schemes are returned and a warning is logged.
     */
    private List<Scheme> getSchemeList(JSONArray jsonArray) {
        ArrayList<Scheme> schemes = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject schemeObject = jsonArray.getJSONObject(i);
                Scheme scheme = new Scheme();
                scheme.fromJSONObject(schemeObject);
                schemes.add(scheme);
            }
        } catch (JSONException e) {
            Logger.getInstance().warning("EmiOption", e.getMessage());
        }
        return schemes;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // A missing key stops parsing at that field and later fields keep their defaults, so
        // schemes falls back to an empty list rather than null.
        try {
            paymentCode = jsonObject.getInt("paymentCode");
            nick = jsonObject.getString("nick");
            name = jsonObject.getString("name");
            schemes = getSchemeList(jsonObject.getJSONArray("schemes"));

        } catch (JSONException e) {
            Logger.getInstance().error("EmiOption", e.getMessage());
        }
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public int getPaymentCode() {
        return paymentCode;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }
}
