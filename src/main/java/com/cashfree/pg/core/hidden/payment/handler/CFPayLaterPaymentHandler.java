/*
 * Runs one pay-later payment. initiatePayment records analytics, wraps the session and pay-later
 * details in an InitiatePaymentRequest, and hands it to the NetworkService with this handler as
 * the receiver of the outcome. In onResponse the provider's link is stored in CFPersistence and
 * success is signalled through the base class. In onError the error becomes a CFErrorResponse and
 * is reported as a failure for the persisted order id.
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
import com.cashfree.pg.core.hidden.payment.model.request.PayLaterPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.response.PayLaterData;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;
import com.cashfree.pg.core.api.paylater.CFPayLater;
import com.cashfree.pg.core.api.paylater.CFPayLaterPayment;
import org.json.JSONObject;

/**
 * Sends a pay-later payment request and, on success, stores the provider's payment link before the web authentication step.
 */
public final class CFPayLaterPaymentHandler extends BasePaymentHandler {

    private final CFSession cfSession;

    private final CFPayLater cfPayLater;

    private final NetworkService networkService;

    /**
     * platform goes to the base class, which holds it as the platform field that initiatePayment
     * sends.
     */
    private CFPayLaterPaymentHandler(CFSession cfSession, CFPayLater cfPayLater, String platform, NetworkService networkService) {
        super(platform);
        this.cfSession = cfSession;
        this.cfPayLater = cfPayLater;
        this.networkService = networkService;
    }

    /**
     * The payment's source becomes the platform value sent with the request.
     */
    public static CFPayLaterPaymentHandler GET(CFPayLaterPayment payment, NetworkService networkService) {
        // The pay-later details come from the payment's getCfNetBanking accessor.
        return new CFPayLaterPaymentHandler(payment.getCfSession(), payment.getCfNetBanking(), payment.getSource(), networkService);
    }

    @Override
    public void onResponse(JSONObject responseJSON) {
        AnalyticsUtil.addEvent(UserEvents.PAY_LATER_PAYMENT_API_SUCCESSFUL);
        // PaymentResponse fills the PayLaterData passed in, so getData is cast back to that type.
        PaymentResponse paymentResponse = new PaymentResponse(responseJSON, new PayLaterData());
        // The link is stored before sendOnSuccess, so it is already in persistence when success is
        // signalled.
        CFPersistence.getInstance().storeURL(((PayLaterData) paymentResponse.getData()).getPaymentLink());
        AnalyticsUtil.addEvent(UserEvents.PAY_LATER_PAYMENT_WEB_AUTHENTICATION_SENT);
        sendOnSuccess();
    }

    @Override
    public void onError(JSONObject responseJSON) {
        CFErrorResponse cfErrorResponse = CFUtil.getResponseFromError(responseJSON);
        // The same error response feeds both the analytics event, as a map, and the failure
        // callback.
        AnalyticsUtil.addEvent(UserEvents.PAY_LATER_PAYMENT_FAILURE, CFUtil.getMapFromCFErrorResponse(cfErrorResponse));
        // The failure is reported against the order id kept in CFPersistence, not against this
        // handler's session.
        CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(), cfErrorResponse);
    }

    @Override
    public void onStart() {
        AnalyticsUtil.addEvent(UserEvents.PAY_LATER_PAYMENT_API_INITIATED);
    }

    @Override
    public void initiatePayment(InitiatePaymentListener initiatePaymentListener) {
        // The listener is stored on the base class field before the request goes out, so it is in
        // place whenever a response arrives.
        this.initiatePaymentListener = initiatePaymentListener;
        AnalyticsUtil.addEvent(UserEvents.PAY_LATER_PAYMENT_INITIATED);
        InitiatePaymentRequest<PayLaterPaymentRequest> initiatePaymentRequest = new InitiatePaymentRequest<>(
                cfSession,
                new PayLaterPaymentRequest(cfPayLater),
                platform);
        // The request is sent with this handler as its listener, so the outcome arrives through
        // onResponse or onError.
        networkService.makePayLaterPaymentRequest(initiatePaymentRequest, this);
    }
}
