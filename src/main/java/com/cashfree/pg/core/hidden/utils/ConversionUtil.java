/*
 * Converts a JSON array into a String array, and converts a theme to and from a JSON string with
 * one key per colour. getCFTheme and getJsonString use the same key names, so a string written by
 * one can be read back by the other. Failures are logged or printed, not thrown.
 */
package com.cashfree.pg.core.hidden.utils;

import logging.Logger;

import com.cashfree.pg.core.api.CFTheme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversionUtil {

    /**
     * The result always has the array's length. An element that getString cannot read leaves its
     * slot null after the stack trace is printed, so callers may see null entries.
     */
    public static String[] convertJSONArrayToStringArray(JSONArray array) {
        String[] arr = new String[array.length()];
        for (int i = 0, l = array.length(); i < l; i++) {
            try {
                arr[i] = array.getString(i).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arr;
    }


    /**
     * Bad JSON or any single missing key makes getString throw. The exception is logged and the
     * whole result is null, so callers must handle a null theme.
     */
    public static CFTheme getCFTheme(String themeJsonString) {
        CFTheme CFTheme = null;
        try {

            JSONObject recommendedObject = new JSONObject(themeJsonString);
            CFTheme = new CFTheme.CFThemeBuilder()
                    .setPrimaryTextColor(recommendedObject.getString("primaryTextColor"))
                    .setSecondaryTextColor(recommendedObject.getString("secondaryTextColor"))
                    .setBackgroundColor(recommendedObject.getString("backgroundColor"))
                    .setNavigationBarBackgroundColor(recommendedObject.getString("navigationBarBackgroundColor"))
                    .setNavigationBarTextColor(recommendedObject.getString("navigationBarTextColor"))
                    .setPrimaryTextColor(recommendedObject.getString("primaryTextColor"))
                    .setButtonBackgroundColor(recommendedObject.getString("buttonBackgroundColor"))
                    .setButtonTextColor(recommendedObject.getString("buttonTextColor"))
                    .build();

        } catch (Exception ex) {
            Logger.getInstance().error("ConversionUtils", ex.getMessage());
        }


        return CFTheme;
    }

    /**
     * A null theme throws a NullPointerException, which the JSONException catch does not handle.
     */
    public static String getJsonString(CFTheme theme) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("primaryTextColor", theme.getPrimaryTextColor());
            jsonObject.put("secondaryTextColor", theme.getSecondaryTextColor());
            jsonObject.put("backgroundColor", theme.getBackgroundColor());
            jsonObject.put("navigationBarBackgroundColor", theme.getNavigationBarBackgroundColor());
            jsonObject.put("navigationBarTextColor", theme.getNavigationBarTextColor());
            jsonObject.put("buttonBackgroundColor", theme.getButtonBackgroundColor());
            jsonObject.put("buttonTextColor", theme.getButtonTextColor());
        } catch (JSONException e) {
            Logger.getInstance().error("ConversionUtils", e.getMessage());
        }

        return jsonObject.toString();
    }
}
