/*
 * Task that triggerCallback posts to the UI thread to deliver one event: action 0 calls the verify
 * notifier, 1 the failure notifier and any other code the QR notifier. The codes must stay in step
 * with those used in triggerCallback, which passes 0, 1 and 2.
 */
package com.cashfree.pg.core.api.channel;

public final class EventRunnable implements Runnable {

    public final int action;

    public final CFCallbackEventBus bus;
    public final CFCallbackEventBus.CFPaymentCallbackEvent event;

    public EventRunnable(CFCallbackEventBus bus, CFCallbackEventBus.CFPaymentCallbackEvent cfPaymentCallbackEvent, int i) {
        this.action = i;
        this.bus = bus;
        this.event = cfPaymentCallbackEvent;
    }

    @Override
    public final void run() {
        int i = this.action;
        CFCallbackEventBus.CFPaymentCallbackEvent callbackEvent = this.event;
        CFCallbackEventBus eventBus = this.bus;
        switch (i) {
            case 0:
                CFCallbackEventBus.notifyVerify(eventBus, callbackEvent);
                return;
            case 1:
                CFCallbackEventBus.notifyFailure(eventBus, callbackEvent);
                return;
            default:
                CFCallbackEventBus.notifyQrFetched(eventBus, callbackEvent);
                return;
        }
    }
}
