/*
 * Names the payment modes as a closed set of enum constants.
 */
package com.cashfree.pg.core.hidden.utils;

public enum CFPaymentModes {
    CARD,
    UPI,
    NB,
    WALLET,
    EMI,
    PAY_LATER,
    PAYPAL,
}
