/*
 * Lists transaction payment modes with mixed-case names such as Wallet and Paypal; valueOf matches
 * each name exactly as written.
 */
package com.cashfree.pg.core.hidden.utils;

public enum TransactionPaymentModes {
    DEBIT_CARD,
    CREDIT_CARD,
    PREPAID_CARD,
    CORPORATE_CREDIT_CARD,
    CREDIT_CARD_EMI,
    DEBIT_CARD_EMI,
    Wallet,
    NET_BANKING,
    UPI,
    Paypal,
    PAY_LATER,
    CARDLESS_EMI,
    BANK_TRANSFER,
    SBC_CREDIT_CARD,
    SBC_DEBIT_CARD,
    SBC_EMANDATE,
    SBC_UPI,
    CASH
}
