/*
 * Parses the main configuration payload into a tree of order, merchant, payment-settings and EMI
 * models, and can serialize part of it back. GET creates an instance and hands the root object to
 * fromJSONObject. That method pulls named sub-objects for the order and merchant data, but passes
 * the whole root to PaymentSettings and EmiDetails, which look up their own keys. Callers read the
 * resulting models through getters, and toJSON emits only the order and merchant blocks.
 */
package com.cashfree.pg.core.hidden.network.response.models;

import logging.Logger;

import com.cashfree.pg.base.MapConvertible;
import com.cashfree.pg.core.hidden.network.response.ISerializable;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentSettings;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse implements ISerializable, MapConvertible {

    private String projectNumber;
    private OrderDetails orderDetails;
    private MerchantInfo merchantInfo;
    private EmiDetails emiDetails;
    private PaymentSettings paymentSettings;

    /**
     * Parsing failures are logged rather than thrown, so the returned instance may have null
     * fields.
     */
    public static ConfigResponse GET(JSONObject jsonObject) {
        ConfigResponse configResponse = new ConfigResponse();
        configResponse.fromJSONObject(jsonObject);
        return configResponse;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            // These steps run in this order inside one try, so the first missing key ends parsing.
            // For example, with no merchantInfo key, projectNumber and orderDetails are set while
            // merchantInfo, paymentSettings and emiDetails stay null.
            JSONObject appClientData = jsonObject.getJSONObject("appClientData");

            projectNumber = appClientData.getString("integrity_project_number");

            JSONObject orderDetailsObj = jsonObject.getJSONObject("orderDetails");
            orderDetails = new OrderDetails();
            orderDetails.fromJSONObject(orderDetailsObj);

            JSONObject merchantInfoObject = jsonObject.getJSONObject("merchantInfo");
            merchantInfo = new MerchantInfo();
            merchantInfo.fromJSONObject(merchantInfoObject);

            // These two receive the root object because they read the paymentSettings,
            // orderDetails and emiDetails keys themselves.
            paymentSettings = new PaymentSettings();
            paymentSettings.fromJSONObject(jsonObject);

            emiDetails = new EmiDetails();
            emiDetails.fromJSONObject(jsonObject);

        } catch (JSONException e) {
            Logger.getInstance().error("ConfigResponse", e.getMessage());
        }
    }

    public EmiDetails getEmiDetails() {
        return emiDetails;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A block that parsing did not reach is left out.
            if (getOrderDetails() != null) jsonObject.put("orderDetails", getOrderDetails().toJSON());
            if (getMerchantInfo() != null) jsonObject.put("merchantInfo", getMerchantInfo().toJSON());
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
