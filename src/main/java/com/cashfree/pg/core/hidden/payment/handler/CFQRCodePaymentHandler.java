/*
 * Requests a QR code through the network service and forwards the result. initiatePayment records
 * the listener and an analytics event, builds the request from the session, an empty QR request
 * body and the platform, and passes this handler as the receiver of the outcome. A success is
 * parsed into QRData and its code goes to the QR callback. An error becomes a CFErrorResponse that
 * is logged with its fields and sent as a failure for the order id held by CFPersistence.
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
import com.cashfree.pg.core.api.qrcode.CFQRCodePayment;
import com.cashfree.pg.core.hidden.payment.model.request.QRCodePaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.response.QRData;

import org.json.JSONObject;

/**
 * Requests a UPI QR code for the order. The code goes to the merchant's QR callback, which shows
 * it and checks the payment while the user pays by scanning it: there is no page to authenticate.
 */
public final class CFQRCodePaymentHandler extends BasePaymentHandler {

    private final CFSession cfSession;

    private final NetworkService networkService;

    /**
     * Private, so instances come only from GET, which takes the session and the platform from the
     * payment.
     */
    private CFQRCodePaymentHandler(CFSession cfSession, String platform, NetworkService networkService) {
        super(platform);
        this.cfSession = cfSession;
        this.networkService = networkService;
    }

    public static CFQRCodePaymentHandler GET(CFQRCodePayment payment, NetworkService networkService) {
        return new CFQRCodePaymentHandler(payment.getCfSession(), payment.getSource(), networkService);
    }

    @Override
    public void onResponse(JSONObject responseJSON) {
        AnalyticsUtil.addEvent(UserEvents.QR_CODE_PAYMENT_API_SUCCESSFUL);
        // PaymentResponse fills the empty QRData from responseJSON. The cast below relies on
        // getData returning that same object, so the holder type and the cast must stay in step.
        PaymentResponse paymentResponse = new PaymentResponse(responseJSON, new QRData());
        CFCallbackUtil.sendOnQRCodeFetched(((QRData) paymentResponse.getData()).getQrCode());
    }

    @Override
    public void onError(JSONObject responseJSON) {
        CFErrorResponse cfErrorResponse = CFUtil.getResponseFromError(responseJSON);
        AnalyticsUtil.addEvent(UserEvents.QR_CODE_PAYMENT_FAILURE, CFUtil.getMapFromCFErrorResponse(cfErrorResponse));
        // The order id is read from the CFPersistence singleton when the error arrives, not taken
        // from cfSession.
        CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(), cfErrorResponse);
    }

    @Override
    public void onStart() {
        AnalyticsUtil.addEvent(UserEvents.QR_CODE_PAYMENT_API_INITIATED);
    }

    @Override
    public void initiatePayment(InitiatePaymentListener initiatePaymentListener) {
        // The listener is kept in the inherited field before the request goes out, so it is in
        // place whenever the outcome comes back.
        this.initiatePaymentListener = initiatePaymentListener;
        AnalyticsUtil.addEvent(UserEvents.QR_CODE_PAYMENT_INITIATED);
        InitiatePaymentRequest<QRCodePaymentRequest> initiatePaymentRequest = new InitiatePaymentRequest<>(
                cfSession, new QRCodePaymentRequest(), platform);
        networkService.makeQRCodePaymentRequest(initiatePaymentRequest, this);
    }
}
