/*
 * Holds the order id, transaction id and transaction state read from a reconciliation JSON object;
 * GET builds one and fills it through fromJSONObject.
 */
package com.cashfree.pg.core.hidden.network.response.models;

import logging.Logger;

import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.hidden.network.response.ISerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReconResponse implements ISerializable  {

    private String orderId;
    private String transactionId;
    private TxnState txStatus;

    public static ReconResponse GET(JSONObject jsonObject) {
        ReconResponse reconResponse = new ReconResponse();
        reconResponse.fromJSONObject(jsonObject);
        return reconResponse;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // Keys are read in order, so a missing one stops parsing and leaves the later fields null.
        try {
            orderId = jsonObject.getString("orderId");
            transactionId = jsonObject.getString("transactionId");
            // valueOf needs the exact enum constant name; an unknown name raises
            // IllegalArgumentException, which this catch does not handle, so it reaches the
            // caller.
            txStatus = TxnState.valueOf(jsonObject.getString("txStatus"));
        } catch (JSONException e) {
            Logger.getInstance().error("ReconResponse", e.getMessage());
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public TxnState getTxStatus() {
        return txStatus;
    }
}
