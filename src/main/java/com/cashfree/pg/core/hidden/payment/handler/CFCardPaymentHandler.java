/*
 * Runs a card payment. GET copies the session, card, save-card flag and source out of a
 * CFCardPayment. initiatePayment stores the listener, logs an analytics event and sends an
 * InitiatePaymentRequest through NetworkService with this handler as the callback. On a parsed
 * response it stores the payment link in CFPersistence and then notifies the listener. On an error
 * it converts the body, logs it with analytics and reports failure for the persisted order id.
 */
package com.cashfree.pg.core.hidden.payment.handler;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.card.CFCard;
import com.cashfree.pg.core.api.card.CFCardPayment;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFCallbackUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.NetworkService;
import com.cashfree.pg.core.hidden.payment.model.request.CardPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.InitiatePaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.response.CardData;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;

import org.json.JSONObject;

public final class CFCardPaymentHandler extends BasePaymentHandler {

    private final CFSession cfSession;

    private final CFCard cfCard;

    private final boolean saveCardDetail;

    private final NetworkService networkService;

    private CFCardPaymentHandler(CFSession cfSession, CFCard cfCard, boolean saveCardDetail,
                                 String platform, NetworkService networkService) {
        super(platform);
        this.cfSession = cfSession;
        this.cfCard = cfCard;
        this.saveCardDetail = saveCardDetail;
        this.networkService = networkService;
    }

    /**
     * The constructor is private, so this factory is the only way to build a handler.
     */
    public static CFCardPaymentHandler GET(CFCardPayment cfCardPayment, NetworkService networkService) {
        return new CFCardPaymentHandler(cfCardPayment.getCfSession(),
                cfCardPayment.getCfCard(),
                cfCardPayment.isSaveCardDetail(),
                cfCardPayment.getSource(),
                networkService);
    }

    @Override
    public void onResponse(JSONObject responseJSON) {
        AnalyticsUtil.addEvent(UserEvents.CARD_PAYMENT_API_SUCCESSFUL);
        // The CardData passed in is what getData returns in the cast below; the link is read from
        // it.
        PaymentResponse paymentResponse = new PaymentResponse(responseJSON, new CardData());
        // The URL is stored before sendOnSuccess, so it is already in persistence when the
        // listener runs.
        CFPersistence.getInstance().storeURL(((CardData)paymentResponse.getData()).getPaymentLink());
        AnalyticsUtil.addEvent(UserEvents.CARD_PAYMENT_WEB_AUTHENTICATION_SENT);
        sendOnSuccess();
    }

    @Override
    public void onError(JSONObject responseJSON) {
        // The same converted error feeds both the analytics map and the failure callback, so both
        // report identical details.
        CFErrorResponse CFErrorResponse = CFUtil.getResponseFromError(responseJSON);
        AnalyticsUtil.addEvent(UserEvents.CARD_PAYMENT_FAILURE, CFUtil.getMapFromCFErrorResponse(CFErrorResponse));
        CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(), CFErrorResponse);
    }

    @Override
    public void onStart() {
        AnalyticsUtil.addEvent(UserEvents.CARD_PAYMENT_API_INITIATED);
    }

    @Override
    public void initiatePayment(InitiatePaymentListener initiatePaymentListener) {
        // Set before the request is sent, because the response callback calls sendOnSuccess, which
        // needs this listener.
        this.initiatePaymentListener = initiatePaymentListener;
        AnalyticsUtil.addEvent(UserEvents.CARD_PAYMENT_INITIATED);
        // This uses the four-argument form, which carries the card through CardPaymentRequest and
        // also the save-card choice.
        InitiatePaymentRequest initiatePaymentRequest = new InitiatePaymentRequest(
                cfSession,
                new CardPaymentRequest(cfCard),
                platform,
                saveCardDetail);
        // Passing this makes the handler receive the BasePaymentHandler callbacks for this
        // request.
        networkService.makeCardPaymentRequest(initiatePaymentRequest, this);
    }

}
