/*
 * Runs an EMI card payment in the same way as the plain card flow, using EMI-specific analytics
 * events and request types. GET copies the session, EMI card, save-card flag and source from a
 * CFEMICardPayment. initiatePayment keeps the listener and sends the request through
 * NetworkService with this handler as callback. A parsed response stores the EMI payment link in
 * CFPersistence before telling the listener. An error body becomes a CFErrorResponse that is
 * logged and sent to the failure callback for the persisted order id.
 */
package com.cashfree.pg.core.hidden.payment.handler;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.emicard.CFEMICard;
import com.cashfree.pg.core.api.emicard.CFEMICardPayment;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFCallbackUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.NetworkService;
import com.cashfree.pg.core.hidden.payment.model.request.EMICardPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.InitiatePaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.response.EMICardData;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;

import org.json.JSONObject;

public final class CFEMICardPaymentHandler extends BasePaymentHandler {

    private final CFSession cfSession;

    private final CFEMICard cfemiCard;

    private final boolean saveCardDetail;

    private final NetworkService networkService;

    private CFEMICardPaymentHandler(CFSession cfSession, CFEMICard cfemiCard, boolean saveCardDetail,
                                    String platform, NetworkService networkService) {
        super(platform);
        this.cfSession = cfSession;
        this.cfemiCard = cfemiCard;
        this.saveCardDetail = saveCardDetail;
        this.networkService = networkService;
    }

    /**
     * This factory is the only public way in, because the constructor is private.
     */
    public static CFEMICardPaymentHandler GET(CFEMICardPayment cfemiCardPayment, NetworkService networkService) {
        return new CFEMICardPaymentHandler(
                cfemiCardPayment.getCfSession(),
                cfemiCardPayment.getCfEmiCard(),
                cfemiCardPayment.isSaveCardDetail(),
                cfemiCardPayment.getSource(),
                networkService);
    }

    @Override
    public void onResponse(JSONObject responseJSON) {
        AnalyticsUtil.addEvent(UserEvents.EMI_CARD_PAYMENT_API_SUCCESSFUL);
        // The EMICardData instance supplied here is the object cast back from getData on the next
        // line.
        PaymentResponse paymentResponse = new PaymentResponse(responseJSON, new EMICardData());
        // Storing the link before sendOnSuccess means the listener can rely on it being in
        // persistence.
        CFPersistence.getInstance().storeURL(((EMICardData)paymentResponse.getData()).getPaymentLink());
        AnalyticsUtil.addEvent(UserEvents.EMI_CARD_PAYMENT_WEB_AUTHENTICATION_SENT);
        sendOnSuccess();
    }

    @Override
    public void onError(JSONObject responseJSON) {
        // Converted once and reused, so the analytics event and the failure callback carry the
        // same error.
        CFErrorResponse CFErrorResponse = CFUtil.getResponseFromError(responseJSON);
        AnalyticsUtil.addEvent(UserEvents.EMI_CARD_PAYMENT_FAILURE, CFUtil.getMapFromCFErrorResponse(CFErrorResponse));
        CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(), CFErrorResponse);
    }

    @Override
    public void onStart() {
        // Only analytics is recorded here; the request itself is sent in initiatePayment.
        AnalyticsUtil.addEvent(UserEvents.EMI_CARD_PAYMENT_API_INITIATED);
    }

    @Override
    public void initiatePayment(InitiatePaymentListener initiatePaymentListener) {
        // Must be stored before the network call, otherwise sendOnSuccess would find no listener
        // and skip it.
        this.initiatePaymentListener = initiatePaymentListener;
        AnalyticsUtil.addEvent(UserEvents.EMI_CARD_PAYMENT_INITIATED);
        // The EMI card is wrapped in EMICardPaymentRequest, and the save-card flag is passed as in
        // the card flow.
        InitiatePaymentRequest initiatePaymentRequest = new InitiatePaymentRequest(
                cfSession,
                new EMICardPaymentRequest(cfemiCard),
                platform,
                saveCardDetail);
        // Sent through the EMI-specific NetworkService call, with this handler as its callback.
        networkService.makeEMICardPaymentRequest(initiatePaymentRequest, this);
    }

}
