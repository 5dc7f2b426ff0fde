/*
 * Reads the UPI app priority list and the UPI app blacklist from a static_config block into string
 * arrays, and writes them back as a flat JSON object. GET creates and parses an instance, the
 * getters expose the arrays, and toJSON rebuilds JSON arrays from them.
 */
package com.cashfree.pg.core.hidden.network.response.models;

import logging.Logger;

import com.cashfree.pg.base.MapConvertible;
import com.cashfree.pg.core.hidden.network.response.ISerializable;
import com.cashfree.pg.core.hidden.utils.ConversionUtil;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticConfigResponse implements ISerializable, MapConvertible {

    private String[] orderedUPIAppList;
    private String[] blacklistedUPIAppList;

    public static StaticConfigResponse GET(JSONObject jsonObject) {
        StaticConfigResponse configResponse = new StaticConfigResponse();
        configResponse.fromJSONObject(jsonObject);
        return configResponse;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            // Both lists live under static_config. If that object or the priority array is
            // missing, both arrays stay null; if only the blacklist is missing, the priority list
            // is still kept.
            JSONObject staticConfigJSONObject = jsonObject.getJSONObject("static_config");

            JSONArray orderedUPIAppListJSONArray = staticConfigJSONObject.getJSONArray("upi_apps_priority");
            orderedUPIAppList = ConversionUtil.convertJSONArrayToStringArray(orderedUPIAppListJSONArray);

            JSONArray blacklistedUPIAppListJSONArray = staticConfigJSONObject.getJSONArray("blacklisted_upi_apps");
            blacklistedUPIAppList = ConversionUtil.convertJSONArrayToStringArray(blacklistedUPIAppListJSONArray);

        } catch (JSONException e) {
            Logger.getInstance().error("StaticConfigResponse", e.getMessage());
        }
    }

    public String[] getBlacklistedUPIAppList() {
        return blacklistedUPIAppList;
    }

    public String[] getOrderedUPIAppList() {
        return orderedUPIAppList;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null arrays are skipped. Keys go at the top level rather than under static_config,
            // where fromJSONObject reads them, so this output must be wrapped before it can be
            // parsed again.
            if (getOrderedUPIAppList() != null) {
                jsonObject.put("upi_apps_priority", new JSONArray(Arrays.asList(getOrderedUPIAppList())));
            }
            if (getBlacklistedUPIAppList() != null) {
                jsonObject.put("blacklisted_upi_apps", new JSONArray(Arrays.asList(getBlacklistedUPIAppList())));
            }
        } catch (JSONException e) {
            Logger.getInstance().error("ConversionUtils", e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        return null;
    }
}
