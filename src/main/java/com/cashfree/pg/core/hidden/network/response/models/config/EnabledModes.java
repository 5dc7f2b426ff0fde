/*
 * Derives which payment categories can be shown, from two sources in the root config. The
 * comma-separated orderDetails.paymentModes string is mapped into a set of CFPaymentModes, and the
 * paymentSettings.enabledModes array is kept as TransactionPaymentModes. fromJSONObject must run
 * before the getters carry data; until then both collections are empty. getPaymentModes returns
 * the order-level set, while enabledModesToCFUIPaymentModes collapses the transaction-level list
 * into the same categories on demand.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import logging.Logger;

import com.cashfree.pg.core.hidden.network.response.ISerializable;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.core.hidden.utils.OrderDetailsPaymentModes;
import com.cashfree.pg.core.hidden.utils.TransactionPaymentModes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.DbUtil;

public class EnabledModes implements ISerializable {

    private HashSet<CFPaymentModes> paymentModes;
    private List<TransactionPaymentModes> enabledModes;

    public EnabledModes() {
        enabledModes = Collections.emptyList();
        paymentModes = new HashSet<>();
    }

    /**
     * Fallback used when the order does not restrict modes: all seven categories.
     */
    private HashSet<CFPaymentModes> enableAllModes() {
        HashSet<CFPaymentModes> cfPaymentModes = new HashSet<>();
        cfPaymentModes.add(CFPaymentModes.CARD);
        cfPaymentModes.add(CFPaymentModes.EMI);
        cfPaymentModes.add(CFPaymentModes.UPI);
        cfPaymentModes.add(CFPaymentModes.NB);
        cfPaymentModes.add(CFPaymentModes.WALLET);
        cfPaymentModes.add(CFPaymentModes.PAY_LATER);
        cfPaymentModes.add(CFPaymentModes.PAYPAL);
        return cfPaymentModes;
    }

    /**
     * Maps order-level codes to categories, folding four card codes into CARD. Any code not listed
     * returns null, and the caller drops it.
     */
    private CFPaymentModes transformToCFPaymentModes(OrderDetailsPaymentModes orderDetailsPaymentModes) {
        switch (orderDetailsPaymentModes) {
            case nb:
                return CFPaymentModes.NB;
            case cc:
            case dc:
            case ccc:
            case ppc:
                return CFPaymentModes.CARD;
            case upi:
                return CFPaymentModes.UPI;
            case paypal:
                return CFPaymentModes.PAYPAL;
            case paylater:
                return CFPaymentModes.PAY_LATER;
        }
        return null;
    }

    /**
     * Recomputed on each call from enabledModes; for example, a list holding DEBIT_CARD and
     * CREDIT_CARD_EMI yields {CARD, EMI}.
     */
    public HashSet<CFPaymentModes> enabledModesToCFUIPaymentModes() {
        HashSet<CFPaymentModes> cfPaymentModesHashSet = new HashSet<>();

        if (enabledModes.contains(TransactionPaymentModes.UPI)) {
            cfPaymentModesHashSet.add(CFPaymentModes.UPI);
        }
        if (enabledModes.contains(TransactionPaymentModes.DEBIT_CARD) || enabledModes.contains(TransactionPaymentModes.CREDIT_CARD) || enabledModes.contains(TransactionPaymentModes.PREPAID_CARD) || enabledModes.contains(TransactionPaymentModes.CORPORATE_CREDIT_CARD)) {
            cfPaymentModesHashSet.add(CFPaymentModes.CARD);
        }
        if (enabledModes.contains(TransactionPaymentModes.CREDIT_CARD_EMI) || enabledModes.contains(TransactionPaymentModes.DEBIT_CARD_EMI)) {
            cfPaymentModesHashSet.add(CFPaymentModes.EMI);
        }
        if (enabledModes.contains(TransactionPaymentModes.Wallet)) {
            cfPaymentModesHashSet.add(CFPaymentModes.WALLET);
        }
        if (enabledModes.contains(TransactionPaymentModes.NET_BANKING)) {
            cfPaymentModesHashSet.add(CFPaymentModes.NB);
        }
        if (enabledModes.contains(TransactionPaymentModes.Paypal)) {
            cfPaymentModesHashSet.add(CFPaymentModes.PAYPAL);
        }
        if (enabledModes.contains(TransactionPaymentModes.PAY_LATER)) {
            cfPaymentModesHashSet.add(CFPaymentModes.PAY_LATER);
        }

        return cfPaymentModesHashSet;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // A fresh mutable list replaces the immutable default, which would reject add.
        enabledModes = new ArrayList<>();
        try {
            // Both objects and the paymentModes string are fetched before the array is read. A
            // missing paymentSettings, orderDetails or paymentModes key therefore leaves
            // paymentModes as the constructor's empty set, not all modes, and leaves enabledModes
            // empty.
            JSONObject paymentModeJSONObject = jsonObject.getJSONObject("paymentSettings");

            JSONObject orderDetailsJSONObject = jsonObject.getJSONObject("orderDetails");
            paymentModes = this.getPaymentModes(orderDetailsJSONObject.getString("paymentModes"));

            JSONArray enabledModesJsonArray = paymentModeJSONObject.getJSONArray("enabledModes");
            for (int i = 0; i < enabledModesJsonArray.length(); i++) {
                // Each element has its own catch, so an unrecognized name is logged and skipped
                // while the rest of the array is still read.
                try {
                    enabledModes.add(TransactionPaymentModes.valueOf(enabledModesJsonArray.getString(i)));
                } catch (Exception e) {
                    Logger.getInstance().error("EnabledModes", e.getMessage());
                }
            }

        } catch (Exception e) {
            Logger.getInstance().error("EnabledModes", e.getMessage());
        }
    }

    public HashSet<CFPaymentModes> getPaymentModes() {
        return paymentModes;
    }

    private HashSet<CFPaymentModes> getPaymentModes(String paymentModesString) {
        HashSet<CFPaymentModes> transformedCFPaymentModes = new HashSet<>();
        // Null or blank means no restriction, so every mode is enabled.
        if (paymentModesString == null || DbUtil.isBlank(paymentModesString)) {
            return enableAllModes();
        }

        String[] paymentModeValues = paymentModesString.split(",");
        // split drops trailing empty strings, so an input made only of commas, such as ",,", gives
        // zero values and also enables all modes.
        if (paymentModeValues.length == 0) {
            return enableAllModes();
        }

        // Each value must match an OrderDetailsPaymentModes constant exactly. For "cc,upi,xyz" the
        // result is {CARD, UPI} and xyz is logged. If every value fails, the result is an empty
        // set, not all modes.
        for (String paymentModeValue : paymentModeValues) {
            try {
                CFPaymentModes transformedCFPaymentMode = transformToCFPaymentModes(OrderDetailsPaymentModes.valueOf(paymentModeValue));
                if (transformedCFPaymentMode != null) {
                    transformedCFPaymentModes.add(transformedCFPaymentMode);
                }
            } catch (Exception e) {
                Logger.getInstance().error("EnabledModes", e.getMessage());
            }
        }

        return transformedCFPaymentModes;
    }
}
