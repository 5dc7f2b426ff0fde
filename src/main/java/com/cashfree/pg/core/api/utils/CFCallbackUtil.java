/*
 * Publishes payment callbacks on the singleton CFCallbackEventBus. Verify and failure events carry
 * the order id, and only failure carries an error response. The QR event carries the QR code
 * string through a two-argument event constructor.
 */
package com.cashfree.pg.core.api.utils;

import com.cashfree.pg.core.api.channel.CFCallbackEventBus;
import com.cashfree.pg.core.api.channel.CFCallbackEvents;

public class CFCallbackUtil {
    public static void sendOnVerify(String cfOrderId) {
        CFCallbackEventBus.getInstance()
                .publishEvent(new CFCallbackEventBus.CFPaymentCallbackEvent(CFCallbackEvents.onVerify, cfOrderId, null));
    }

    public static void sendOnFailure(String cfOrderId, CFErrorResponse errorResponse) {
        CFCallbackEventBus.getInstance()
                .publishEvent(new CFCallbackEventBus.CFPaymentCallbackEvent(CFCallbackEvents.onFailure, cfOrderId, errorResponse));
    }

    public static void sendOnQRCodeFetched(String qrCode) {
        CFCallbackEventBus.getInstance()
                .publishEvent(new CFCallbackEventBus.CFPaymentCallbackEvent(CFCallbackEvents.onQRCodeFetched, qrCode));
    }
}
