/*
 * Callbacks a checkout screen receives from its payment flow: showing or hiding loading, a started
 * payment with its initiation data, a failure with an error response, and the merchant, order, UPI
 * app, payment mode and EMI data needed to draw the options.
 */
package com.cashfree.pg.ui.hidden.activity;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;

import java.util.ArrayList;

public interface INativePaymentCheckoutEvents {

    void onShowLoading();

    void onHideLoading();

    void onPaymentInitiated(CFPayment cfPayment, PaymentInitiationData paymentInitiationData);

    void onPaymentFailure(CFErrorResponse cfErrorResponse);

    void onCheckoutDataReady(MerchantInfo merchantInfo, OrderDetails orderDetails, ArrayList upiApps, PaymentModes paymentModes, EmiDetails emiDetails);
}
