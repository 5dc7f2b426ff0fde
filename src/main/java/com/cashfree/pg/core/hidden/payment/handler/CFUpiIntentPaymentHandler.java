/*
 * Fetches a UPI intent link and passes it on to the caller. initiatePayment logs an event, builds
 * a request from the session, cfUPI and the platform, and passes this handler to the network
 * service to receive the outcome. On success the response is parsed into UPIIntentData, and the
 * link goes to upiIntentCallback together with cfUPI's UPI id. On error a CFErrorResponse is
 * logged and sent as a failure for the order id in CFPersistence, so upiIntentCallback hears only
 * successes.
 */
package com.cashfree.pg.core.hidden.payment.handler;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFCallbackUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.NetworkService;
import com.cashfree.pg.core.hidden.payment.model.request.InitiatePaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;
import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.hidden.payment.model.request.UPIIntentPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.response.UPIIntentData;

import org.json.JSONObject;

/**
 * Asks for a UPI intent link for the order and hands it, with the chosen UPI app (the UPI id of an
 * intent payment is the app's package), to the callback that opens the app.
 */
public final class CFUpiIntentPaymentHandler extends BasePaymentHandler {

    private final CFSession cfSession;

    private final CFUPI cfUPI;

    /**
     * onResponse calls this directly, so GET should be given a non-null callback.
     */
    private final UPIIntentCallback upiIntentCallback;

    private final NetworkService networkService;

    private CFUpiIntentPaymentHandler(CFSession cfSession, CFUPI cfUPI, String platform,
                                      UPIIntentCallback upiIntentCallback, NetworkService networkService) {
        super(platform);
        this.cfSession = cfSession;
        this.cfUPI = cfUPI;
        this.upiIntentCallback = upiIntentCallback;
        this.networkService = networkService;
    }

    public static CFUpiIntentPaymentHandler GET(CFUPIPayment payment, UPIIntentCallback upiIntentCallback,
                                                NetworkService networkService) {
        return new CFUpiIntentPaymentHandler(payment.getCfSession(), payment.getCfUPI(), payment.getSource(),
                upiIntentCallback, networkService);
    }

    @Override
    public void onResponse(JSONObject responseJSON) {
        AnalyticsUtil.addEvent(UserEvents.UPI_INTENT_PAYMENT_API_SUCCESSFUL);
        // PaymentResponse fills the empty UPIIntentData from the JSON. The cast relies on getData
        // returning that same object.
        PaymentResponse paymentResponse = new PaymentResponse(responseJSON, new UPIIntentData());
        String uri = ((UPIIntentData) paymentResponse.getData()).getUri();
        AnalyticsUtil.addEvent(UserEvents.UPI_INTENT_PAYMENT_VERIFY_PAYMENT_SENT);
        // The UPI id is passed as the callback's source argument and the parsed uri as its url
        // argument.
        upiIntentCallback.onUPIIntent(cfUPI.getUpiID(), uri);
    }

    @Override
    public void onError(JSONObject responseJSON) {
        CFErrorResponse cfErrorResponse = CFUtil.getResponseFromError(responseJSON);
        // The error's fields are turned into a map so that they travel with the failure event.
        AnalyticsUtil.addEvent(UserEvents.UPI_INTENT_PAYMENT_FAILURE, CFUtil.getMapFromCFErrorResponse(cfErrorResponse));
        CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(), cfErrorResponse);
    }

    @Override
    public void onStart() {
        AnalyticsUtil.addEvent(UserEvents.UPI_INTENT_PAYMENT_API_INITIATED);
    }

    @Override
    public void initiatePayment(InitiatePaymentListener initiatePaymentListener) {
        this.initiatePaymentListener = initiatePaymentListener;
        AnalyticsUtil.addEvent(UserEvents.UPI_INTENT_PAYMENT_INITIATED);
        // cfUPI is used twice: in the request body here, and as the source handed to the callback
        // on success.
        InitiatePaymentRequest<UPIIntentPaymentRequest> initiatePaymentRequest = new InitiatePaymentRequest<>(
                cfSession, new UPIIntentPaymentRequest(cfUPI), platform);
        networkService.makeUPIIntentPaymentRequest(initiatePaymentRequest, this);
    }

    public interface UPIIntentCallback {
        void onUPIIntent(String source, String url);
    }
}
