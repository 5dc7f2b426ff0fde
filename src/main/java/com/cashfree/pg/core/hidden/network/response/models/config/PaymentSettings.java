/*
 * Groups the enabled-mode and payment-option models, passing the same root config object to both
 * because each reads its own keys from it.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import com.cashfree.pg.core.hidden.network.response.ISerializable;

import org.json.JSONObject;

public class PaymentSettings implements ISerializable {

    private EnabledModes enabledModes;
    private PaymentModes paymentModes;

    @Override
    public void fromJSONObject(JSONObject jsonObject) {

        // No catch is needed here because both children catch and log their own JSON errors.
        enabledModes = new EnabledModes();
        enabledModes.fromJSONObject(jsonObject);

        paymentModes = new PaymentModes();
        paymentModes.fromJSONObject(jsonObject);
    }

    public EnabledModes getEnabledModes() {
        return enabledModes;
    }

    public PaymentModes getPaymentModes() {
        return paymentModes;
    }
}
