/*
 * Checks a session's order and transaction status using a config repository and a recon
 * repository, both built on the same executor and network checks. getOrderStatus reads the order
 * status from config data. getRecon asks the recon repository first and falls back to config data
 * when recon fails or returns another order's data; it reports complete, fail or pending through a
 * PollingListener. startRecon wraps getRecon in a CountDownTimer that polls every five seconds for
 * the given number of minutes, and it stops once a poll reports complete or fail. The timer comes
 * back unstarted, so the caller must call start() on it.
 */
package com.cashfree.pg.core.hidden.dao;

import android.os.CountDownTimer;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.IConfigResponseListener;
import com.cashfree.pg.core.hidden.network.IReconResponseListener;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.ReconResponse;
import com.cashfree.pg.core.hidden.repo.ConfigRepo;
import com.cashfree.pg.core.hidden.repo.ReconRepo;
import com.cashfree.pg.core.hidden.utils.OrderStatus;
import com.cashfree.pg.core.hidden.utils.ValidationUtil;
import com.cashfree.pg.network.NetworkChecks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class PaymentVerificationDAO {
    private final ConfigRepo configRepo;
    private final ReconRepo reconRepo;

    public PaymentVerificationDAO(ExecutorService executorService, NetworkChecks networkChecks) {
        this.configRepo = new ConfigRepo(executorService, networkChecks);
        this.reconRepo = new ReconRepo(executorService, networkChecks);
    }

    public void getOrderStatus(CFSession cfSession, OrderStatusResponseListener orderStatusResponseListener) {

        configRepo.getConfigData(cfSession, new IConfigResponseListener() {
            @Override
            public void onSuccess(ConfigResponse configResponse) {
                // Passes the config's order status straight through. On failure the error response
                // is dropped, so the listener only learns that the lookup failed.
                orderStatusResponseListener.onOrderStatus(configResponse.getOrderDetails().getOrderStatus());
            }

            @Override
            public void onFailure(CFErrorResponse errorResponse) {
                orderStatusResponseListener.onOrderStatusFailure();
            }
        });
    }

    public void getRecon(CFSession cfSession, PollingListener pollingListener) {
        IReconResponseListener reconResponseListener = new IReconResponseListener() {
            @Override
            public void onSuccess(ReconResponse reconResponse) {

                // A recon answer for a different order than the session's is treated as a recon
                // failure, so it goes through the config cross-check below instead of being
                // reported.
                if(!reconResponse.getOrderId().equals(cfSession.getOrderId())) {
                    onFailure();
                    return;
                }

                if (reconResponse.getTxStatus() == TxnState.SUCCESS) {
                    // Txn is completed send completed
                    pollingListener.onComplete();
                } else {
                    // SUCCESS completes. Any other state that ValidationUtil counts as terminal
                    // fails. Everything else is pending, so polling goes on.
                    if (ValidationUtil.isTransactionTerminal(reconResponse.getTxStatus())) {
                        pollingListener.onFail();
                    } else {
                        pollingListener.onPending();
                    }
                }
            }

            @Override
            public void onFailure() {
                // Recon is failed do config and cross verify
                configRepo.getConfigData(cfSession, new IConfigResponseListener() {
                    @Override
                    public void onSuccess(ConfigResponse response) {
                        // The fallback maps a valid order status to pending and any other status
                        // to complete, so this path never reports onFail.
                        if (ValidationUtil.isOrderValid(response.getOrderDetails().getOrderStatus())) {
                            // Order status is pending
                            pollingListener.onPending();
                        } else {
                            // Order status is not pending
                            pollingListener.onComplete();
                        }
                    }

                    // Reporting pending here lets the polling timer try again on its next tick
                    // instead of ending the wait.
                    @Override
                    public void onFailure(CFErrorResponse errorResponse) {
                        // Config also failed
                        // Take it as valid and try again
                        pollingListener.onPending();
                    }
                }, false);
            }
        };

        // The recon repository's getConfigData call sends the recon request; its result arrives in
        // reconResponseListener above.
        reconRepo.getConfigData(cfSession, reconResponseListener);
    }


    public CountDownTimer startRecon(CFSession cfSession, final int minutes, PollingListener pollingListener) {
        // The total length is minutes converted to milliseconds and the tick is 5000 ms. For
        // example, minutes = 3 gives a 180000 ms timer, so there are about 36 polls.
        return new CountDownTimer(TimeUnit.MINUTES.toMillis(minutes), TimeUnit.SECONDS.toMillis(5)) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Before each new poll, any recon or config request still outstanding from the
                // previous tick is cancelled.
                reconRepo.cancel();
                configRepo.cancel();

                getRecon(cfSession, new PollingListener() {
                    @Override
                    public void onComplete() {
                        pollingListener.onComplete();
                        // This cancel() belongs to the timer and stops further ticks after a final
                        // result. onPending leaves the timer running.
                        cancel();
                    }

                    @Override
                    public void onFail() {
                        pollingListener.onFail();
                        cancel();
                    }

                    @Override
                    public void onPending() {
                        pollingListener.onPending();
                    }
                });
            }

            // At timeout the caller's listener is not notified; only outstanding requests are
            // cancelled.
            @Override
            public void onFinish() {
                // Time out for new txn
                configRepo.cancel();
                reconRepo.cancel();
            }
        };

    }

    /**
     * Receives the outcome of getOrderStatus.
     */
    public interface OrderStatusResponseListener {
        void onOrderStatus(OrderStatus orderStatus);

        void onOrderStatusFailure();
    }

    /**
     * Receives each poll result from getRecon and startRecon: onComplete and onFail are final,
     * onPending means try again.
     */
    public interface PollingListener {
        void onComplete();

        void onFail();

        void onPending();
    }
}
