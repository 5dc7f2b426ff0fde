/*
 * Runs a net banking payment. GET pulls the session, net banking details and source from a
 * CFNetBankingPayment. initiatePayment keeps the listener and sends a three-argument
 * InitiatePaymentRequest, with no save-card flag, through NetworkService with this handler as
 * callback. A parsed response stores the net banking payment link in CFPersistence, then notifies
 * the listener. Errors are converted, logged with analytics and sent to the failure callback for
 * the persisted order id.
 */
package com.cashfree.pg.core.hidden.payment.handler;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.netbanking.CFNetBanking;
import com.cashfree.pg.core.api.netbanking.CFNetBankingPayment;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFCallbackUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.NetworkService;
import com.cashfree.pg.core.hidden.payment.model.request.InitiatePaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.NetBankingPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.response.NetBankingData;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;

import org.json.JSONObject;

public final class CFNetBankingPaymentHandler extends BasePaymentHandler {

    private final CFSession cfSession;

    private final CFNetBanking cfNetBanking;

    private final NetworkService networkService;

    private CFNetBankingPaymentHandler(CFSession cfSession, CFNetBanking cfNetBanking,
                                       String platform, NetworkService networkService) {
        super(platform);
        this.cfSession = cfSession;
        this.cfNetBanking = cfNetBanking;
        this.networkService = networkService;
    }

    /**
     * This factory is the only way to build the handler, because the constructor is private.
     */
    public static CFNetBankingPaymentHandler GET(CFNetBankingPayment cfNetBankingPayment, NetworkService networkService) {
        return new CFNetBankingPaymentHandler(
                cfNetBankingPayment.getCfSession(),
                cfNetBankingPayment.getCfNetBanking(),
                cfNetBankingPayment.getSource(),
                networkService);
    }

    @Override
    public void onResponse(JSONObject responseJSON) {
        AnalyticsUtil.addEvent(UserEvents.NET_BANKING_PAYMENT_API_SUCCESSFUL);
        // getData is cast back to the NetBankingData instance supplied here to read the link.
        PaymentResponse paymentResponse = new PaymentResponse(responseJSON, new NetBankingData());
        // The link is persisted first, so the listener called next can read it.
        CFPersistence.getInstance().storeURL(((NetBankingData)paymentResponse.getData()).getPaymentLink());
        AnalyticsUtil.addEvent(UserEvents.NET_BANKING_PAYMENT_WEB_AUTHENTICATION_SENT);
        sendOnSuccess();
    }

    @Override
    public void onError(JSONObject responseJSON) {
        // One converted error serves both the analytics map and the failure callback.
        CFErrorResponse CFErrorResponse = CFUtil.getResponseFromError(responseJSON);
        AnalyticsUtil.addEvent(UserEvents.NET_BANKING_PAYMENT_FAILURE, CFUtil.getMapFromCFErrorResponse(CFErrorResponse));
        CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(), CFErrorResponse);
    }

    @Override
    public void onStart() {
        AnalyticsUtil.addEvent(UserEvents.NET_BANKING_PAYMENT_API_INITIATED);
    }

    @Override
    public void initiatePayment(InitiatePaymentListener initiatePaymentListener) {
        // Stored ahead of the request so the later success callback can reach this listener.
        this.initiatePaymentListener = initiatePaymentListener;
        AnalyticsUtil.addEvent(UserEvents.NET_BANKING_PAYMENT_INITIATED);
        // Unlike the card handlers, no save-card flag is sent, so the three-argument request form
        // is used.
        InitiatePaymentRequest initiatePaymentRequest = new InitiatePaymentRequest(
                cfSession,
                new NetBankingPaymentRequest(cfNetBanking),
                platform);
        // Sent through the net banking call of NetworkService, with this handler as the callback.
        networkService.makeNetBankingPaymentRequest(initiatePaymentRequest, this);
    }

}
