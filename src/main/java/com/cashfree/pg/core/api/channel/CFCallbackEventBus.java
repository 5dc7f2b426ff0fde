/*
 * Delivers payment results to the merchant's callbacks on the UI thread, holding a result back
 * until a callback is registered. The constructor subscribes an EventConsumer with action 0, so
 * each published event goes through storeAndTriggerEvent, which records it as pending and calls
 * triggerCallback. setCfPaymentCallback later replays that pending event. triggerCallback posts an
 * EventRunnable whose action code picks the verify, failure or QR notifier, and those notifiers
 * reach the callbacks through weak references. The bus is a single static instance that initialize
 * replaces and getInstance returns.
 */
package com.cashfree.pg.core.api.channel;

import com.cashfree.pg.base.EventPublisher;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.callback.CFQRCallback;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.CFPaymentService;

import e5.BreadcrumbRecorder;
import e5.SessionState;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class CFCallbackEventBus extends EventPublisher<CFCallbackEventBus.CFPaymentCallbackEvent,
        CFCallbackEventBus.CFPaymentCallbackEvent> {

    /**
     * Null until initialize runs; each initialize call creates a new bus, dropping the callbacks
     * and any pending event of the old one.
     */
    protected static CFCallbackEventBus INSTANCE;

    /**
     * Weak references do not keep the merchant's callbacks alive; once they are collected, get
     * returns null and triggerCallback treats the callback as absent.
     */
    private WeakReference<CFCheckoutResponseCallback> cfCheckoutResponseCallback;
    private WeakReference<CFQRCallback> cfqrCallbackWeakReference;

    /**
     * The last event not yet delivered; triggerCallback clears it when it posts a verify or
     * failure delivery, and on any QR event.
     */
    protected CFPaymentCallbackEvent storedCFPaymentCallbackEvent;

    public static class CFPaymentCallbackEvent {
        private final CFCallbackEvents eventId;
        private final String orderId;
        private final String qrCode;
        private final CFErrorResponse errorResponse;

        public CFPaymentCallbackEvent(CFCallbackEvents eventId) {
            this.eventId = eventId;
            this.orderId = null;
            this.errorResponse = null;
            this.qrCode = null;
        }

        public CFErrorResponse getErrorResponse() {
            return errorResponse;
        }

        public String getOrderId() {
            return orderId;
        }

        public CFPaymentCallbackEvent(CFCallbackEvents eventId, String orderId,
                                      CFErrorResponse errorResponse) {
            this.eventId = eventId;
            this.orderId = orderId;
            this.errorResponse = errorResponse;
            this.qrCode = null;
        }

        public CFPaymentCallbackEvent(CFCallbackEvents eventId, String qrCode) {
            this.eventId = eventId;
            this.orderId = null;
            this.errorResponse = null;
            this.qrCode = qrCode;
        }
    }

    public CFCallbackEventBus(ExecutorService executorService) {
        super(executorService);
        cfCheckoutResponseCallback = new WeakReference<>(null);
        cfqrCallbackWeakReference = new WeakReference<>(null);
        subscribe(new EventConsumer(this, 0));
    }

    /**
     * These static wrappers let EventConsumer and EventRunnable, which hold only a bus reference,
     * reach the private handlers.
     */
    public static void storeAndTrigger(CFCallbackEventBus bus, CFPaymentCallbackEvent cfPaymentCallbackEvent) {
        bus.storeAndTriggerEvent(cfPaymentCallbackEvent);
    }

    public static void notifyFailure(CFCallbackEventBus bus, CFPaymentCallbackEvent cfPaymentCallbackEvent) {
        bus.notifyFailureCallback(cfPaymentCallbackEvent);
    }

    private void checkAndFireStoredEvent() {
        if (storedCFPaymentCallbackEvent != null) {
            triggerCallback(storedCFPaymentCallbackEvent);
        }
    }

    public static void notifyVerify(CFCallbackEventBus bus, CFPaymentCallbackEvent cfPaymentCallbackEvent) {
        bus.notifyVerifyCallback(cfPaymentCallbackEvent);
    }

    public static void notifyQrFetched(CFCallbackEventBus bus, CFPaymentCallbackEvent cfPaymentCallbackEvent) {
        bus.notifyQrCallback(cfPaymentCallbackEvent);
    }

    public static CFCallbackEventBus getInstance() {
        return INSTANCE;
    }

    public static void initialize(ExecutorService executorService) {
        INSTANCE = new CFCallbackEventBus(executorService);
    }

    /**
     * Storing and triggering happen under the class lock, the same lock the callback setters take,
     * so a callback registration cannot interleave with them.
     */
    private void storeAndTriggerEvent(CFPaymentCallbackEvent cfPaymentCallbackEvent) {
        synchronized (CFCallbackEventBus.class) {
            storedCFPaymentCallbackEvent = cfPaymentCallbackEvent;
            triggerCallback(cfPaymentCallbackEvent);
        }
    }

    private void notifyFailureCallback(CFPaymentCallbackEvent cfPaymentCallbackEvent) {
        getCfCheckoutResponseCallback().onPaymentFailure(cfPaymentCallbackEvent.getErrorResponse(),
                cfPaymentCallbackEvent.getOrderId());
    }

    private void notifyVerifyCallback(CFPaymentCallbackEvent cfPaymentCallbackEvent) {
        getCfCheckoutResponseCallback().onPaymentVerify(cfPaymentCallbackEvent.getOrderId());
    }

    private void notifyQrCallback(CFPaymentCallbackEvent cfPaymentCallbackEvent) {
        cfqrCallbackWeakReference.get().onQRFetched(cfPaymentCallbackEvent.qrCode);
    }

    @Override
    public CFPaymentCallbackEvent transformResponse(CFPaymentCallbackEvent cfPaymentCallbackEvent) {
        return cfPaymentCallbackEvent;
    }

    public CFCheckoutResponseCallback getCfCheckoutResponseCallback() {
        return cfCheckoutResponseCallback.get();
    }

    public void setCFQRCallback(CFQRCallback cfqrCallback) {
        synchronized (CFCallbackEventBus.class) {
            cfqrCallbackWeakReference = new WeakReference<>(cfqrCallback);
        }
    }

    public void setCfPaymentCallback(CFCheckoutResponseCallback cfCheckoutResponseCallback) {
        synchronized (CFCallbackEventBus.class) {
            this.cfCheckoutResponseCallback = new WeakReference<>(cfCheckoutResponseCallback);
            // Replays a pending event to the new callback; for example, a verify event published
            // before the screen registered its callback is delivered now.
            checkAndFireStoredEvent();
        }
    }

    /**
     * Verify and failure are delivered, and the pending event is cleared, only while a checkout
     * callback is set; otherwise they stay pending for the next setCfPaymentCallback. A QR event
     * clears the pending event first and is then posted only if a QR callback is set, so without
     * one it is dropped for good. onInitiate and onAuthenticate match no case and stay pending.
     */
    public void triggerCallback(CFPaymentCallbackEvent cfPaymentCallbackEvent) {
        switch (cfPaymentCallbackEvent.eventId) {
            case onVerify: {
                if (cfCheckoutResponseCallback != null && cfCheckoutResponseCallback.get() != null) {
                    storedCFPaymentCallbackEvent = null;
                    ThreadUtil.runOnUIThread(new EventRunnable(this, cfPaymentCallbackEvent, 0));
                }
            }
            break;

            case onFailure: {
                if (cfCheckoutResponseCallback != null && cfCheckoutResponseCallback.get() != null) {
                    storedCFPaymentCallbackEvent = null;
                    ThreadUtil.runOnUIThread(new EventRunnable(this, cfPaymentCallbackEvent, 1));
                }
            }
            break;
            case onQRCodeFetched: {
                storedCFPaymentCallbackEvent = null;
                if (cfqrCallbackWeakReference != null && cfqrCallbackWeakReference.get() != null) {
                    ThreadUtil.runOnUIThread(new EventRunnable(this, cfPaymentCallbackEvent, 2));
                }
            }
        }

        // This step runs after every trigger when CFPaymentService.isFromUI() is false, whatever
        // the event and whether or not a callback was posted.
        if (!CFPaymentService.getInstance().isFromUI()) {
            if (BreadcrumbRecorder.instance.enabled) {
                // Clear the recorded breadcrumb state
                SessionState state = SessionState.Holder.INSTANCE;
                state.active = false;
                state.paymentSessionId = null;
            }
            AnalyticsUtil.sendPaymentEventsToBackend();
        }
    }
}
