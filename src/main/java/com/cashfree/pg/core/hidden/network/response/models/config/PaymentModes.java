/*
 * Builds per-category lists of payment options from paymentSettings.paymentModes in the root
 * config. One helper reads the array stored under a TransactionPaymentModes name, and UPI data
 * goes to UPIOption, which is given the whole root object. Every list starts empty, so the getters
 * return empty lists rather than null when a key is absent.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import logging.Logger;

import com.cashfree.pg.core.hidden.network.response.ISerializable;
import com.cashfree.pg.core.hidden.utils.TransactionPaymentModes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentModes implements ISerializable {

    private ArrayList<PaymentOption> netBanking = new ArrayList<>();
    private ArrayList<PaymentOption> wallet = new ArrayList<>();
    private ArrayList<PaymentOption> paypal = new ArrayList<>();
    private ArrayList<PaymentOption> payLater = new ArrayList<>();
    private ArrayList<PaymentOption> emi = new ArrayList<>();
    /**
     * Final and created once, so fromJSONObject fills this same instance instead of replacing it.
     */
    private final UPIOption upiOption = new UPIOption();

    private ArrayList<PaymentOption> getPaymentOptionList(TransactionPaymentModes transactionPaymentModes, JSONObject paymentModesObject) {
        ArrayList<PaymentOption> paymentOptions = new ArrayList<>();
        try {
            // An explicit JSON null gives an empty list silently. A missing key makes get throw,
            // which is logged and also gives an empty list.
            if (paymentModesObject.get(transactionPaymentModes.name()) == JSONObject.NULL) {
                return paymentOptions;
            }
            // A failing element ends the loop, but the options parsed before it are still
            // returned.
            JSONArray jsonArray = paymentModesObject.getJSONArray(transactionPaymentModes.name());

            for (int i = 0; i < jsonArray.length(); i++) {
                PaymentOption paymentOption = new PaymentOption();
                paymentOption.fromJSONObject(jsonArray.getJSONObject(i));
                paymentOptions.add(paymentOption);
            }

        } catch (JSONException e) {
            Logger.getInstance().error("PaymentModes", e.getMessage());
        }
        return paymentOptions;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            // If this path is missing, all lists keep their initial empty values and upiOption is
            // left unparsed.
            JSONObject jsonObjectPaymentModes = jsonObject.getJSONObject("paymentSettings").getJSONObject("paymentModes");

            netBanking = getPaymentOptionList(TransactionPaymentModes.NET_BANKING, jsonObjectPaymentModes);
            wallet = getPaymentOptionList(TransactionPaymentModes.Wallet, jsonObjectPaymentModes);
            paypal = getPaymentOptionList(TransactionPaymentModes.Paypal, jsonObjectPaymentModes);
            payLater = getPaymentOptionList(TransactionPaymentModes.PAY_LATER, jsonObjectPaymentModes);
            // The EMI list comes only from the CREDIT_CARD_EMI key.
            emi = getPaymentOptionList(TransactionPaymentModes.CREDIT_CARD_EMI, jsonObjectPaymentModes);
            upiOption.fromJSONObject(jsonObject);

        } catch (JSONException e) {
            Logger.getInstance().error("PaymentModes", e.getMessage());
        }
    }

    public ArrayList<PaymentOption> getEMI() {
        return emi;
    }

    public ArrayList<PaymentOption> getNetBanking() {
        return netBanking;
    }

    public ArrayList<PaymentOption> getPayLater() {
        return payLater;
    }

    public ArrayList<PaymentOption> getPaypal() {
        return paypal;
    }

    public UPIOption getUpiOption() {
        return upiOption;
    }

    public ArrayList<PaymentOption> getWallet() {
        return wallet;
    }
}
