/*
 * Process-wide holder for payment network requests. It keeps one request object per payment method
 * (card, EMI card, net banking, pay later, QR code, UPI collect, UPI intent, wallet), all on one
 * shared executor and one set of network details. initialize must run before getInstance, which
 * otherwise returns null. Each make…Request method forwards the initiate request, the stored
 * network details and the caller's callback to the matching request object. Cancelling goes
 * through cancelRequest, which removes a request from networkRequestMap by identifier and cancels
 * it. cancelAllRequest does this for every mapped request and then for the eight fixed ones.
 */
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.hidden.network.request.BaseNetworkRequest;
import com.cashfree.pg.core.hidden.network.request.CardNetworkRequest;
import com.cashfree.pg.core.hidden.network.request.EMICardNetworkRequest;
import com.cashfree.pg.core.hidden.network.request.NetBankingNetworkRequest;
import com.cashfree.pg.core.hidden.network.request.PayLaterNetworkRequest;
import com.cashfree.pg.core.hidden.network.request.QRCodeNetworkRequest;
import com.cashfree.pg.core.hidden.network.request.UPICollectNetworkRequest;
import com.cashfree.pg.core.hidden.network.request.UPIIntentNetworkRequest;
import com.cashfree.pg.core.hidden.network.request.WalletNetworkRequest;
import com.cashfree.pg.core.hidden.payment.model.request.CardPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.EMICardPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.InitiatePaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.NetBankingPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.PayLaterPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.QRCodePaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.UPICollectPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.UPIIntentPaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.WalletPaymentRequest;
import com.cashfree.pg.network.NetworkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class NetworkService {
    /**
     * Replaced on each initialize call by a fresh instance with fresh request objects.
     */
    private static NetworkService INSTANCE;

    private final ExecutorService executorService;
    private final CardNetworkRequest cardNetworkRequest;
    private final EMICardNetworkRequest emiCardNetworkRequest;
    private final NetBankingNetworkRequest netBankingNetworkRequest;
    private final QRCodeNetworkRequest qrCodeNetworkRequest;
    private final UPICollectNetworkRequest upiCollectNetworkRequest;
    private final UPIIntentNetworkRequest upiIntentNetworkRequest;
    private final WalletNetworkRequest walletNetworkRequest;
    private final PayLaterNetworkRequest payLaterNetworkRequest;
    /**
     * Shared by every payment request sent through this service.
     */
    private final INetworkDetails networkDetails;

    /**
     * Keyed by request identifier. Within this class, entries are only ever removed, by
     * cancelRequest.
     */
    private final HashMap<String, BaseNetworkRequest> networkRequestMap = new HashMap<>();


    private NetworkService(ExecutorService executorService, INetworkDetails networkDetails) {
        this.executorService = executorService;
        this.cardNetworkRequest = new CardNetworkRequest(executorService);
        this.emiCardNetworkRequest = new EMICardNetworkRequest(executorService);
        this.netBankingNetworkRequest = new NetBankingNetworkRequest(executorService);
        this.qrCodeNetworkRequest = new QRCodeNetworkRequest(executorService);
        this.upiCollectNetworkRequest = new UPICollectNetworkRequest(executorService);
        this.upiIntentNetworkRequest = new UPIIntentNetworkRequest(executorService);
        this.walletNetworkRequest = new WalletNetworkRequest(executorService);
        this.payLaterNetworkRequest = new PayLaterNetworkRequest(executorService);
        this.networkDetails = networkDetails;
    }

    /**
     * Returns null until initialize has run.
     */
    public static synchronized NetworkService getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a new instance every time it is called, replacing any earlier one.
     */
    public static void initialize(ExecutorService executorService, INetworkDetails networkDetails) {
        NetworkService.INSTANCE = new NetworkService(executorService, networkDetails);
    }

    public void cancelAllRequest() {
        // Iterates over a copy of the values because cancelRequest removes entries from the map,
        // which would otherwise throw ConcurrentModificationException during iteration.
        for (BaseNetworkRequest request : new ArrayList<>(networkRequestMap.values())) {
            cancelRequest(request);
        }
        // The per-method requests are cancelled whether or not they are in the map, and cancelling
        // also removes their identifier key.
        cancelRequest(cardNetworkRequest);
        cancelRequest(emiCardNetworkRequest);
        cancelRequest(netBankingNetworkRequest);
        cancelRequest(qrCodeNetworkRequest);
        cancelRequest(upiCollectNetworkRequest);
        cancelRequest(upiIntentNetworkRequest);
        cancelRequest(walletNetworkRequest);
        cancelRequest(payLaterNetworkRequest);
    }

    public void cancelRequest(BaseNetworkRequest baseNetworkRequest) {
        // A null request is ignored. The map entry is removed before cancel is called, so the
        // request is no longer listed once cancelling starts.
        if (baseNetworkRequest != null) {
            networkRequestMap.remove(baseNetworkRequest.getIdentifier());
            baseNetworkRequest.cancel();
        }
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Each make…Request method reuses the single request object for its payment method, so every
     * payment of one kind goes through that same object.
     */
    public void makeCardPaymentRequest(InitiatePaymentRequest<CardPaymentRequest> initiatePaymentRequest, NetworkCallback networkCallback) {
        cardNetworkRequest.execute(initiatePaymentRequest, networkDetails, networkCallback);
    }

    public void makeEMICardPaymentRequest(InitiatePaymentRequest<EMICardPaymentRequest> initiatePaymentRequest, NetworkCallback networkCallback) {
        emiCardNetworkRequest.execute(initiatePaymentRequest, networkDetails, networkCallback);
    }

    public void makeNetBankingPaymentRequest(InitiatePaymentRequest<NetBankingPaymentRequest> initiatePaymentRequest, NetworkCallback networkCallback) {
        netBankingNetworkRequest.execute(initiatePaymentRequest, networkDetails, networkCallback);
    }

    public void makePayLaterPaymentRequest(InitiatePaymentRequest<PayLaterPaymentRequest> initiatePaymentRequest, NetworkCallback networkCallback) {
        payLaterNetworkRequest.execute(initiatePaymentRequest, networkDetails, networkCallback);
    }

    public void makeQRCodePaymentRequest(InitiatePaymentRequest<QRCodePaymentRequest> initiatePaymentRequest, NetworkCallback networkCallback) {
        qrCodeNetworkRequest.execute(initiatePaymentRequest, networkDetails, networkCallback);
    }

    public void makeUPICollectPaymentRequest(InitiatePaymentRequest<UPICollectPaymentRequest> initiatePaymentRequest, NetworkCallback networkCallback) {
        upiCollectNetworkRequest.execute(initiatePaymentRequest, networkDetails, networkCallback);
    }

    public void makeUPIIntentPaymentRequest(InitiatePaymentRequest<UPIIntentPaymentRequest> initiatePaymentRequest, NetworkCallback networkCallback) {
        upiIntentNetworkRequest.execute(initiatePaymentRequest, networkDetails, networkCallback);
    }

    public void makeWalletCodePaymentRequest(InitiatePaymentRequest<WalletPaymentRequest> initiatePaymentRequest, NetworkCallback networkCallback) {
        walletNetworkRequest.execute(initiatePaymentRequest, networkDetails, networkCallback);
    }
}
