/*
 * Builds the list of EMI options from the emiDetails array of the root config object, parsing each
 * element as an EmiOption.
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

public class EmiDetails implements ISerializable {

    /**
     * Starts as an empty immutable list so the getter returns a list even when the key is absent.
     */
    private List<EmiOption> emiOptions = Collections.emptyList();

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("emiDetails");
            // The list is assigned before the loop, so a bad element still leaves the options
            // parsed before it in place.
            emiOptions = new ArrayList<>();

            for(int i = 0; i < jsonArray.length(); i++) {
                EmiOption emiOption = new EmiOption();
                emiOption.fromJSONObject(jsonArray.getJSONObject(i));
                emiOptions.add(emiOption);
            }

        } catch (JSONException e) {
            Logger.getInstance().warning("EmiDetails", e.getMessage());
        }
    }

    public List<EmiOption> getEmiOptions() {
        return emiOptions;
    }
}
