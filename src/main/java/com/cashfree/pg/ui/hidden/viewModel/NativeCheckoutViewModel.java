/*
 * Backs the native checkout screen. It validates the fetched checkout config, turns the user's
 * chosen payment option into a payment object, and reports results through the events interface.
 * Three single-thread executors each feed one DAO, and onCleared cancels the pending config
 * requests and shuts all three executors down. A config response is checked first against the
 * order ID of the payment held statically by CheckoutNetworkDAO, then against its order status,
 * before the screen receives checkout data. Apart from the QR path, each payWith method logs a pay
 * event, builds a payment with the shared session, logs a started event and hands the payment to
 * onPaymentInitiated. Builder errors go to onFailure, except in the UPI method.
 */
package com.cashfree.pg.ui.hidden.viewModel;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.emicard.CFEMICard;
import com.cashfree.pg.core.api.emicard.CFEMICardPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.netbanking.CFNetBanking;
import com.cashfree.pg.core.api.netbanking.CFNetBankingPayment;
import com.cashfree.pg.core.api.paylater.CFPayLater;
import com.cashfree.pg.core.api.paylater.CFPayLaterPayment;
import com.cashfree.pg.core.api.qrcode.CFQRCodePayment;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.api.wallet.CFWallet;
import com.cashfree.pg.core.api.wallet.CFWalletPayment;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.core.hidden.utils.OrderStatus;
import com.cashfree.pg.ui.hidden.activity.INativePaymentCheckoutEvents;
import com.cashfree.pg.ui.hidden.checkout.CheckoutCallbacks;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.EmiPaymentView;
import com.cashfree.pg.ui.hidden.checkout.PaymentOptionsTask;
import com.cashfree.pg.ui.hidden.dao.CheckoutNetworkDAO;
import com.cashfree.pg.ui.hidden.dao.ConfigExecutorDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

/**
 * Serves as CheckoutNetworkDAO's config and static config listener. The static config success
 * callback has no body, so only onConfigResponse and onFailure react to results.
 */
public final class NativeCheckoutViewModel extends androidx.lifecycle.ViewModel implements CheckoutNetworkDAO.ConfigListener, CheckoutNetworkDAO.StaticConfigListener {
    public final INativePaymentCheckoutEvents events;
    public final CheckoutNetworkDAO paymentDao;
    public final ConfigExecutorDAO configDao;
    public final PaymentVerificationDAO verificationDao;
    /**
     * Each executor has one worker thread, so tasks given to the same DAO run one at a time in
     * submission order. onCleared shuts all three down together.
     */
    private final ExecutorService paymentExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService configExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService verificationExecutor = Executors.newSingleThreadExecutor();

    /**
     * Passed to every payment builder in the payWith methods. onCleared sets it to null.
     */
    public CFSession session;

    /**
     * The payment last initiated, started again by the screen if it wasn't yet.
     */
    public CFPayment payment;

    public CFPayment getPayment() {
        return payment;
    }

    /**
     * The payment and verification DAOs share the same callbacks object. Each DAO gets its own
     * executor, so work for one never queues behind work for another.
     */
    public NativeCheckoutViewModel(INativePaymentCheckoutEvents events, CheckoutCallbacks callbacks) {
        this.events = events;
        this.paymentDao = new CheckoutNetworkDAO(paymentExecutor, callbacks);
        this.configDao = new ConfigExecutorDAO(configExecutor);
        this.verificationDao = new PaymentVerificationDAO(
                verificationExecutor, callbacks);
    }

    /**
     * Returns true only when the caller should go on showing checkout. PAID hides the loader and
     * EXPIRED is reported through onFailure as an expired-order error; both return false. Any
     * other status, including null, returns true.
     */
    public boolean handleOrderStatus(OrderStatus orderStatus) {
        if (orderStatus == OrderStatus.PAID) {
            events.onHideLoading();
            return false;
        }

        if (orderStatus == OrderStatus.EXPIRED) {
            onFailure(CFUtil.getResponseFromError(CFUtil.getExpiredResponse()));
            return false;
        }

        return true;
    }

    @Override
    public void onConfigResponse(ConfigResponse response, ArrayList<CFPaymentModes> paymentModes) {
        // Starts true and is cleared on an order ID mismatch. The mismatch is also reported, and
        // the status handling below is skipped.
        boolean isOrderValidated = true;

        // getOrderId() reads the statically held payment, so a config for another order is
        // rejected. If getOrderId() returns null, equals(null) is false and the response counts as
        // a mismatch.
        if (!response.getOrderDetails().getOrderId().equals(getOrderId())) {
            onFailure(CFUtil.getResponseFromError(CFUtil.getOrderIDMismatch()));
            isOrderValidated = false;
        }

        // Only a matching order whose status is neither PAID nor EXPIRED reaches the screen. The
        // computed mode list is passed alongside the modes from the payment settings and the EMI
        // details.
        if (isOrderValidated && handleOrderStatus(response.getOrderDetails().getOrderStatus()))
            events.onCheckoutDataReady(
                    response.getMerchantInfo(),
                    response.getOrderDetails(),
                    paymentModes,
                    response.getPaymentSettings().getPaymentModes(),
                    response.getEmiDetails()
            );
    }

    // Cancels the pending requests and drops the session.
    @Override
    public void onCleared() {
        // The outstanding config and static config requests are cancelled first. shutdown then
        // lets queued tasks finish but refuses new ones, which loadCheckoutPage checks for.
        paymentDao.configRequest.cancel();
        paymentDao.staticConfigRequest.cancel();
        session = null;
        paymentExecutor.shutdown();
        configExecutor.shutdown();
        verificationExecutor.shutdown();
    }

    @Override
    public void onFailure(CFErrorResponse cfErrorResponse) {
        // A null response carries no details. OrderStatusCallback passes null when a status lookup
        // fails, and the case is reported as a lost internet connection with a fixed message, both
        // to analytics and to the screen.
        if (cfErrorResponse == null) {
            AnalyticsUtil.addEvent(
                    UserEvents.cfevent_payment_initiation_error,
                    new HashMap<String, String>() {{
                        put("error_code", "no_internet_connection");
                        put("error_message", "Please check your internet connection and try again.");
                    }}
            );
            events.onPaymentFailure(CFUtil.getResponseFromError(CFUtil.getFailedResponse("Please check your internet connection and try again.")));
        } else {
            // Otherwise the response's own code and message are logged under the same event type,
            // and the response is forwarded unchanged.
            AnalyticsUtil.addEvent(
                    UserEvents.cfevent_payment_initiation_error,
                    new HashMap<String, String>() {{
                        put("error_code", cfErrorResponse.getCode());
                        put("error_message", cfErrorResponse.getMessage());
                    }}
            );
            events.onPaymentFailure(cfErrorResponse);
        }
    }

    /**
     * Static config results are ignored here.
     */
    @Override
    public void onSuccess(StaticConfigResponse config) {

    }

    /**
     * The pay event is logged before the builders run, so it is recorded even when building fails.
     * The started event is logged only after both builders succeed.
     */
    public void payWithNetBanking(PaymentInitiationData paymentInitiationData) {
        Map<String, String> params = new HashMap<String, String>() {{
            put("payment_mode", PaymentMode.NET_BANKING.name());
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // storing a null value.
            put("payment_method", paymentInitiationData.getName() + "");
        }};

        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, params);

        try {
            // The option's code is sent as the bank code.
            CFNetBanking cfNetBanking = new CFNetBanking.CFNetBankingBuilder()
                    .setBankCode(paymentInitiationData.getCode())
                    .build();

            CFPayment cfPayment = new CFNetBankingPayment.CFNetBankingPaymentBuilder()
                    .setCfNetBanking(cfNetBanking)
                    .setSession(session)
                    .build();

            AnalyticsUtil.addEvent(
                    UserEvents.cfevent_payment_started,
                    params
            );

            events.onPaymentInitiated(cfPayment, paymentInitiationData);
        } catch (CFInvalidArgumentException exception) {
            // The builder's invalid-argument message is wrapped as a failed response, so it
            // reaches analytics and the screen like any other failure.
            onFailure(CFUtil.getResponseFromError(CFUtil.getFailedResponse(exception.getMessage())));
        }
    }

    /**
     * Follows the same flow as net banking. The option's ID serves as both the provider and the
     * logged payment_method, and its phone number goes to the pay-later builder.
     */
    public void payWithPayLater(PaymentInitiationData paymentInitiationData) {
        Map<String, String> params = new HashMap<String, String>() {{
            put("payment_mode", paymentInitiationData.getPaymentMode().name());
            put("payment_method", paymentInitiationData.getId());

        }};

        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, params);

        try {
            CFPayLater cfPayLater = new CFPayLater.CFPayLaterBuilder()
                    .setProvider(paymentInitiationData.getId())
                    .setPhone(paymentInitiationData.getPhoneNo())
                    .build();

            CFPayLaterPayment payLaterPayment = new CFPayLaterPayment.CFPayLaterPaymentBuilder()
                    .setCfPayLater(cfPayLater)
                    .setSession(session)
                    .build();

            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_started, params);
            events.onPaymentInitiated(payLaterPayment, paymentInitiationData);
        } catch (CFInvalidArgumentException exception) {
            onFailure(CFUtil.getResponseFromError(CFUtil.getFailedResponse(exception.getMessage())));
        }
    }

    /**
     * The option's mode picks one of three payments. QR_CODE builds a QR payment from the session
     * alone, UPI_COLLECT builds a collect request, and any other mode builds an intent payment.
     */
    public void payWithUpi(PaymentInitiationData data) {
        Map<String, String> params = new HashMap<String, String>() {{
            put("payment_mode", "UPI");
        }};
        try {
            if (data.getPaymentMode() == PaymentMode.QR_CODE) {
                CFQRCodePayment cfQRCodePayment = new CFQRCodePayment.CFQRCodePaymentBuilder()
                        .setSession(session)
                        .build();

                params.put("channel", "QR");

                events.onPaymentInitiated(cfQRCodePayment, data);
            } else {
                CFUPI cfupi;
                // Both UPI branches set the option's ID as the UPI ID. Only the intent branch also
                // logs it as payment_method.
                if (data.getPaymentMode() == PaymentMode.UPI_COLLECT) {
                    cfupi = new CFUPI.CFUPIBuilder()
                            .setMode(CFUPI.Mode.COLLECT)
                            .setUPIID(data.getId())
                            .build();
                    params.put("channel", "COLLECT");
                } else {
                    cfupi = new CFUPI.CFUPIBuilder()
                            .setMode(CFUPI.Mode.INTENT)
                            .setUPIID(data.getId())
                            .build();
                    params.put("channel", "INTENT");
                    params.put("payment_method", data.getId());
                }
                // Logged once the channel is known, so the pay and started events both carry
                // COLLECT or INTENT.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, params);

                CFUPIPayment cfupiPayment = new CFUPIPayment.CFUPIPaymentBuilder()
                        .setCfUPI(cfupi)
                        .setSession(session)
                        .build();

                AnalyticsUtil.addEvent(
                        UserEvents.cfevent_payment_started,
                        params
                );

                events.onPaymentInitiated(cfupiPayment, data);
            }
        } catch (CFInvalidArgumentException e) {
            // Builder errors in this method are written to the logger under the tag
            // createUPIPayment. They do not reach onFailure or the screen.
            Logger.getInstance().log("createUPIPayment", e.getMessage());
        }
    }

    /**
     * Wallet payments always use the link channel, with the option's ID as both provider and
     * logged payment_method.
     */
    public void payWithWallet(PaymentInitiationData paymentInitiationData) {

        Map<String, String> params = new HashMap<String, String>() {{
            put("payment_mode", paymentInitiationData.getPaymentMode().name());
            put("payment_method", paymentInitiationData.getId());
        }};

        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, params);

        try {
            CFWallet cfWallet = new CFWallet.CFWalletBuilder()
                    .setChannel("link")
                    .setProvider(paymentInitiationData.getId())
                    .setPhone(paymentInitiationData.getPhoneNo()).build();

            CFWalletPayment cfWalletPayment = new CFWalletPayment.CFWalletPaymentBuilder()
                    .setCfWallet(cfWallet)
                    .setSession(session)
                    .build();

            AnalyticsUtil.addEvent(
                    UserEvents.cfevent_payment_started,
                    params
            );

            events.onPaymentInitiated(cfWalletPayment, paymentInitiationData);
        } catch (CFInvalidArgumentException exception) {
            onFailure(CFUtil.getResponseFromError(CFUtil.getFailedResponse(exception.getMessage())));
        }
    }

    /**
     * The expiry is split into month and year; for example, 08/27 gives month 08 and year 27. nick
     * is sent as the bank name and months as the EMI tenure.
     */
    public void payWithEmiCard(String holderName, String cardNumber, String expiry, String cvv, String nick, int months) {
        // Expiry is split on "/"; the form enables Pay only for MM/YY.
        String expiryMonth = expiry.split("/")[0];
        String expiryYear = expiry.split("/")[1];
        // The tag object only feeds PaymentParamsMap, whose map is reused for both the pay and
        // started events.
        EmiPaymentView.EmiOptionTag emiOption = new EmiPaymentView.EmiOptionTag(holderName, cardNumber, expiryMonth, expiryYear, cvv, nick, months);
        Map<String, String> paymentParams = new PaymentParamsMap(this, emiOption);
        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, paymentParams);

        try {
            CFEMICard card = new CFEMICard.CFEMICardBuilder().setCardHolderName(holderName).setCardNumber(cardNumber).setCardExpiryMonth(expiryMonth)
                    .setCardExpiryYear(expiryYear).setCVV(cvv).setBankName(nick).setEMITenure(months).build();

            CFEMICardPayment cfemiCardPayment = new CFEMICardPayment.CFEMICardPaymentBuilder().setSession(session).setCard(card).build();

            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_started, paymentParams);

            // No initiation data is passed in for EMI, so a new one marked EMI_CARD is built for
            // the screen.
            events.onPaymentInitiated(cfemiCardPayment, new PaymentInitiationData(PaymentMode.EMI_CARD));
        } catch (CFInvalidArgumentException e) {
            onFailure(CFUtil.getResponseFromError(CFUtil.getFailedResponse(e.getMessage())));
        }
    }

    /**
     * Takes the order ID from the payment held statically by CheckoutNetworkDAO, not from this
     * view model's session field. That payment must be non-null; a missing session or order ID
     * yields null.
     */
    public String getOrderId() {
        CFPayment cfPayment = CheckoutNetworkDAO.getCfPayment();
        if (
                cfPayment.getCfSession() == null ||
                        cfPayment.getCfSession().getOrderId() == null
        ) {
            return null;
        }

        return cfPayment.getCfSession().getOrderId();
    }

    /**
     * Queues a PaymentOptionsTask built from the given flows, settings, order details and UPI
     * apps; the callback is handed to the task. Nothing is returned.
     */
    public void loadCheckoutPage(List<CFPaymentModes> paymentFlows,
                                 com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes paymentSettings,
                                 OrderDetails orderDetails,
                                 List<CFUPIApp> cfupiApps,
                                 ConfigExecutorDAO.TaskCallback callback) {
        // The environment comes from CheckoutNetworkDAO's payment, so that payment and its session
        // must be set before this is called.
        CFSession.Environment environment = CheckoutNetworkDAO.getCfPayment().getCfSession().getCFEnvironment();
        PaymentOptionsTask task = new PaymentOptionsTask(configDao, environment, callback, paymentFlows, paymentSettings, cfupiApps, orderDetails);
        // The task runs on configDao's single worker, queued behind any earlier config task; none
        // runs once the view model is cleared.
        if (configDao.executor.isShutdown()) return;
        configDao.executor.execute(task);
    }

   
}
