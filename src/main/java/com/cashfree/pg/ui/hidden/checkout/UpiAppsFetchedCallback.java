/*
 * Receives the UPI app list fetched through CFUPIUtil and drives the checkout screen with it. When
 * quick checkout is enabled and not yet marked shown, it first asks the view model to load the
 * checkout page. It then posts a kind 0 PaymentOptionsTask to the UI thread, which draws the
 * header and payment modes from the data captured at construction.
 */
package com.cashfree.pg.ui.hidden.checkout;

import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;

import java.util.ArrayList;
import java.util.List;

import storage.CheckoutDataStore;

public final class UpiAppsFetchedCallback implements CFUPIUtil.UPIAppsCallback {
    public final PaymentModes paymentModes;
    public final OrderDetails orderDetails;
    public final MerchantInfo merchantInfo;
    public final EmiDetails emiDetails;

    public final List modes;
    public final CashfreeNativeCheckoutActivity activity;

    public UpiAppsFetchedCallback(CashfreeNativeCheckoutActivity activity, ArrayList modes, PaymentModes paymentModes, OrderDetails orderDetails, MerchantInfo merchantInfo, EmiDetails emiDetails) {
        this.activity = activity;
        this.modes = modes;
        this.paymentModes = paymentModes;
        this.orderDetails = orderDetails;
        this.merchantInfo = merchantInfo;
        this.emiDetails = emiDetails;
    }

    @Override
    public final void onUPIAppsFetched(ArrayList upiApps) {
        List list = this.modes;
        PaymentModes paymentModes = this.paymentModes;
        OrderDetails orderDetails = this.orderDetails;
        MerchantInfo merchantInfo = this.merchantInfo;
        EmiDetails emiDetails = this.emiDetails;
        CashfreeNativeCheckoutActivity activity = this.activity;
        if (activity.quickCheckoutEnabled) {
            // The stored value counts as shown only when parseBoolean gives true, that is, when
            // the string is "true" in any letter case; a missing value or any other text leaves it
            // false.
            String quickCheckoutShownValue = CheckoutDataStore.instance.preferenceStore.getValue("quick_checkout_shown");
            boolean isQuickCheckoutShown = false;
            try {
                isQuickCheckoutShown = Boolean.parseBoolean(quickCheckoutShownValue);
            } catch (Exception ignored) {
            }
            if (!isQuickCheckoutShown) {
                activity.viewModel.loadCheckoutPage(list, paymentModes, orderDetails, upiApps, activity);
            }
        }
        // Posted whether or not quick checkout loaded, so the regular payment options are drawn in
        // both cases.
        activity.runOnUiThread(new PaymentOptionsTask(emiDetails, merchantInfo, orderDetails, paymentModes, activity, upiApps, list));
    }
}
