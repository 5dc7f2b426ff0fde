/*
 * Sends a collect request for the payer's UPI id through the network service and reacts to its
 * outcome. initiatePayment wraps the session, a request built from cfUPI and the platform, and
 * passes this handler to receive the outcome. A success carries no data that is read here: it only
 * logs two events and asks the listener to poll. An error is parsed, logged with its fields and
 * sent as a failure for the order id kept in CFPersistence.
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
import com.cashfree.pg.core.hidden.payment.model.request.UPICollectPaymentRequest;

import org.json.JSONObject;

/**
 * Sends a UPI collect request to the payer's UPI id. Once the request is accepted the payer
 * approves it in their UPI app, so the listener is told to start polling for the outcome.
 */
public final class CFUpiCollectPaymentHandler extends BasePaymentHandler {

    private final CFSession cfSession;

    private final CFUPI cfUPI;

    /**
     * May be null. In that case a successful request leads to nothing beyond the two analytics
     * events.
     */
    private final UPICollectListener upiCollectListener;

    private final NetworkService networkService;

    private CFUpiCollectPaymentHandler(CFSession cfSession, CFUPI cfUPI, String platform,
                                       UPICollectListener upiCollectListener, NetworkService networkService) {
        super(platform);
        this.cfSession = cfSession;
        this.cfUPI = cfUPI;
        this.upiCollectListener = upiCollectListener;
        this.networkService = networkService;
    }

    public static CFUpiCollectPaymentHandler GET(CFUPIPayment payment, UPICollectListener upiCollectListener,
                                                 NetworkService networkService) {
        return new CFUpiCollectPaymentHandler(payment.getCfSession(), payment.getCfUPI(), payment.getSource(),
                upiCollectListener, networkService);
    }

    @Override
    public void onResponse(JSONObject responseJSON) {
        // The body is not parsed. Acceptance of the request is all that a success means here, and
        // the payment's outcome is left to the polling that follows.
        AnalyticsUtil.addEvent(UserEvents.UPI_COLLECT_PAYMENT_API_SUCCESSFUL);
        AnalyticsUtil.addEvent(UserEvents.UPI_COLLECT_PAYMENT_VERIFY_PAYMENT_SENT);
        if (upiCollectListener != null) {
            upiCollectListener.onPoll();
        }
    }

    @Override
    public void onError(JSONObject responseJSON) {
        CFErrorResponse cfErrorResponse = CFUtil.getResponseFromError(responseJSON);
        AnalyticsUtil.addEvent(UserEvents.UPI_COLLECT_PAYMENT_FAILURE, CFUtil.getMapFromCFErrorResponse(cfErrorResponse));
        // Failures go through CFCallbackUtil rather than upiCollectListener, so the listener hears
        // only the request to poll.
        CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(), cfErrorResponse);
    }

    @Override
    public void onStart() {
        AnalyticsUtil.addEvent(UserEvents.UPI_COLLECT_PAYMENT_API_INITIATED);
    }

    @Override
    public void initiatePayment(InitiatePaymentListener initiatePaymentListener) {
        this.initiatePaymentListener = initiatePaymentListener;
        AnalyticsUtil.addEvent(UserEvents.UPI_COLLECT_PAYMENT_INITIATED);
        InitiatePaymentRequest<UPICollectPaymentRequest> initiatePaymentRequest = new InitiatePaymentRequest<>(
                cfSession, new UPICollectPaymentRequest(cfUPI), platform);
        networkService.makeUPICollectPaymentRequest(initiatePaymentRequest, this);
    }

    /**
     * Implemented by the caller of GET. onPoll is called from onResponse after each successful
     * collect request, when the listener is not null.
     */
    public interface UPICollectListener {
        void onPoll();
    }
}
