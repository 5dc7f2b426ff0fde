/*
 * Event callback that forwards each event according to its action code. Code 0 casts the target to
 * CFCallbackEventBus and stores and triggers the event there. Any other code treats the target as
 * EventBus, saves the event as its lastResult and republishes it. The code must match the target's
 * type, or the cast throws ClassCastException.
 */
package com.cashfree.pg.core.api.channel;

import com.cashfree.pg.base.EventPublisher;

import events.EventBus;

public final class EventConsumer implements EventPublisher.EventCallback {

    public final int action;

    public final EventPublisher target;

    public EventConsumer(EventPublisher eventPublisher, int i) {
        this.action = i;
        this.target = eventPublisher;
    }

    @Override
    public final void onEvent(Object obj) {
        int elementAt = this.action;
        EventPublisher eventPublisher = this.target;
        switch (elementAt) {
            case 0:
                CFCallbackEventBus.storeAndTrigger((CFCallbackEventBus) eventPublisher,
                        (CFCallbackEventBus.CFPaymentCallbackEvent) obj);
                return;
            default:
                EventBus eventBus = (EventBus) eventPublisher;
                eventBus.lastResult = (EventBus.PaymentResultEvent) obj;
                eventBus.publish(eventBus.lastResult);
                return;
        }
    }
}
