/*
 * Payment methods a transaction can use. NOT_DECIDED serves as the default when none is stored.
 */
package com.cashfree.pg.core.api.state;

public enum PaymentMode {
    CARD,
    EMI_CARD,
    NET_BANKING,
    QR_CODE,
    UPI_COLLECT,
    UPI_INTENT,
    WALLET,
    PAY_LATER,
    NOT_DECIDED
}
