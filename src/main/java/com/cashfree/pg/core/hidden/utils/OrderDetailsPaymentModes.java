/*
 * Lists payment mode codes as lowercase enum constants, so valueOf only accepts the lowercase
 * names.
 */
package com.cashfree.pg.core.hidden.utils;

public enum OrderDetailsPaymentModes {
    cc,
    dc,
    ccc,
    ppc,
    nb,
    upi,
    paypal,
    paylater
}
