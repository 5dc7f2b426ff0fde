/*
 * Runnable that publishes, through the shared EventBus instance, a PaymentResultEvent carrying the
 * message, with 1 as its first argument and null as its third; both kinds do the same.
 */
package com.cashfree.pg.ui.hidden.checkout;

import events.EventBus;

public final class PublishEventTask implements Runnable {

    public final String message;

    public final int kind;

    public PublishEventTask(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        String message = this.message;
        switch (this.kind) {
            case 0:
                EventBus.instance.publishEvent(new EventBus.PaymentResultEvent(1, message, null));
                return;
            default:
                EventBus.instance.publishEvent(new EventBus.PaymentResultEvent(1, message, null));
                return;
        }
    }
}
