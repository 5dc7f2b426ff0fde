/*
 * Holds one EMI scheme, with its payment code, total amount, months, EMI amount, interest and plan
 * number, parsed from an element of an EmiOption's schemes array.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import logging.Logger;

import com.cashfree.pg.core.hidden.network.response.ISerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Scheme implements ISerializable {

    private int paymentCode;
    private double totalAmount;
    private int months;
    private double emiAmount;
    private double interest;
    private int emiPlan;


    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // Fields are read in this order, so the first missing or non-numeric value stops parsing
        // and leaves it and every later field at 0, and the catch logs the error.
        try {
            paymentCode = jsonObject.getInt("paymentCode");
            totalAmount = jsonObject.getDouble("totalAmount");
            months = jsonObject.getInt("months");
            emiAmount = jsonObject.getDouble("emiAmount");
            interest = jsonObject.getDouble("interest");
            emiPlan = jsonObject.getInt("emiPlan");

        } catch (JSONException e) {
            Logger.getInstance().error("Scheme", e.getMessage());
        }

    }

    public double getEmiAmount() {
        return emiAmount;
    }

    public int getEmiPlan() {
        return emiPlan;
    }

    public double getInterest() {
        return interest;
    }

    public int getMonths() {
        return months;
    }

    public int getPaymentCode() {
        return paymentCode;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
