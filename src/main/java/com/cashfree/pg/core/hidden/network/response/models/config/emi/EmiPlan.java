/*
 * Wraps a Scheme and serializes six of its values (payment code, total, months, EMI amount,
 * interest, plan) under the key "emiPlan", as a nested object for toJSON or as text for toMap.
 */
package com.cashfree.pg.core.hidden.network.response.models.config.emi;

import com.cashfree.pg.core.hidden.network.response.models.config.Scheme;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmiPlan implements IEmiInfo {
    private final Scheme scheme;

    public EmiPlan(Scheme scheme) {
        this.scheme = scheme;
    }

    /**
     * Keys are put in order inside one try, so a JSONException on any put leaves only the keys
     * before it, and the caller gets that partial object with no error.
     */
    private JSONObject schemeObjectToJSON(){
        JSONObject schemeObject = new JSONObject();

        try {
            schemeObject.put("paymentCode", this.scheme.getPaymentCode());
            schemeObject.put("totalAmount", this.scheme.getTotalAmount());
            schemeObject.put("months", this.scheme.getMonths());
            schemeObject.put("emiAmount", this.scheme.getEmiAmount());
            schemeObject.put("interest", this.scheme.getInterest());
            schemeObject.put("emiPlan", this.scheme.getEmiPlan());

        } catch (JSONException ignored) {}

        return schemeObject;
    }

    public Scheme getScheme() {
        return scheme;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("emiPlan", schemeObjectToJSON());
        }catch(JSONException ignored){}

        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> emiPlanMap = new HashMap<>();
        // Unlike toJSON, the value is the bare scheme object as text, e.g. {"emiPlan" ->
        // "{\"months\":6,...}"}, with no outer wrapper.
        emiPlanMap.put("emiPlan", schemeObjectToJSON().toString());

        return emiPlanMap;
    }
}
