/*
 * Starts a wallet payment and prepares its web step. initiatePayment stores the listener, logs an
 * event and sends a request made of the session, a WalletPaymentRequest built from cfWallet and
 * the platform. This handler receives the outcome. On success the wallet's payment link is saved
 * in the CFPersistence singleton and then the inherited sendOnSuccess is called. On error a
 * CFErrorResponse is logged and sent as a failure for the persisted order id.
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
import com.cashfree.pg.core.hidden.payment.model.request.WalletPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.response.WalletData;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;
import com.cashfree.pg.core.api.wallet.CFWallet;
import com.cashfree.pg.core.api.wallet.CFWalletPayment;
import org.json.JSONObject;

/**
 * Sends a wallet payment request and, on success, stores the wallet's payment link before the web authentication step.
 */
public final class CFWalletPaymentHandler extends BasePaymentHandler {

    private final CFSession cfSession;

    private final CFWallet cfWallet;

    /**
     * Shared with the other handlers' pattern: it is given by GET, and this handler passes itself
     * to it as the receiver of the request's outcome.
     */
    private final NetworkService networkService;

    private CFWalletPaymentHandler(CFSession cfSession, CFWallet cfWallet, String platform, NetworkService networkService) {
        super(platform);
        this.cfSession = cfSession;
        this.cfWallet = cfWallet;
        this.networkService = networkService;
    }

    /**
     * The payment's source becomes the platform value sent with the request.
     */
    public static CFWalletPaymentHandler GET(CFWalletPayment payment, NetworkService networkService) {
        return new CFWalletPaymentHandler(payment.getCfSession(), payment.getCfWallet(), payment.getSource(), networkService);
    }

    @Override
    public void onResponse(JSONObject responseJSON) {
        AnalyticsUtil.addEvent(UserEvents.WALLET_PAYMENT_API_SUCCESSFUL);
        PaymentResponse paymentResponse = new PaymentResponse(responseJSON, new WalletData());
        // The link is stored before sendOnSuccess below, so anything that call sets off can
        // already read it from CFPersistence.
        CFPersistence.getInstance().storeURL(((WalletData) paymentResponse.getData()).getPaymentLink());
        AnalyticsUtil.addEvent(UserEvents.WALLET_PAYMENT_WEB_AUTHENTICATION_SENT);
        sendOnSuccess();
    }

    @Override
    public void onError(JSONObject responseJSON) {
        CFErrorResponse cfErrorResponse = CFUtil.getResponseFromError(responseJSON);
        AnalyticsUtil.addEvent(UserEvents.WALLET_PAYMENT_FAILURE, CFUtil.getMapFromCFErrorResponse(cfErrorResponse));
        // The order id comes from CFPersistence at the time of the error, not from cfSession.
        CFCallbackUtil.sendOnFailure(CFPersistence.getInstance().getOrderId(), cfErrorResponse);
    }

    @Override
    public void onStart() {
        AnalyticsUtil.addEvent(UserEvents.WALLET_PAYMENT_API_INITIATED);
    }

    @Override
    public void initiatePayment(InitiatePaymentListener initiatePaymentListener) {
        // Kept in the inherited field before the request is sent, so it is in place whenever the
        // outcome arrives.
        this.initiatePaymentListener = initiatePaymentListener;
        AnalyticsUtil.addEvent(UserEvents.WALLET_PAYMENT_INITIATED);
        InitiatePaymentRequest<WalletPaymentRequest> initiatePaymentRequest = new InitiatePaymentRequest<>(
                cfSession,
                new WalletPaymentRequest(cfWallet),
                platform);
        networkService.makeWalletCodePaymentRequest(initiatePaymentRequest, this);
    }
}
