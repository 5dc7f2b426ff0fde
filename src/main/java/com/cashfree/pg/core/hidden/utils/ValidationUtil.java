/*
 * Provides small predicates over order state, transaction state and UPI address text.
 */
package com.cashfree.pg.core.hidden.utils;

import com.cashfree.pg.core.api.state.TxnState;

import java.util.regex.Pattern;

public class ValidationUtil {


    /**
     * Pattern.matches needs the whole string to fit: 2 to 64 word characters, dots or hyphens,
     * then any number of slashes, an at sign, and 2 to 64 word characters. For example "ab.c@bank"
     * passes, while "a@bank" fails on its one-character prefix.
     */
    private static final String upiVpaRegex = "([\\w.-]{2,64}/*[@][\\w]{2,64})";

    public static boolean isOrderValid(OrderStatus orderStatus) {
        return orderStatus == OrderStatus.ACTIVE;
    }

    /**
     * Returns true only for the four listed states; every other TxnState gives false.
     */
    public static boolean isTransactionTerminal(TxnState txnState) {
        return txnState == TxnState.CANCELLED ||
                txnState == TxnState.FAILED ||
                txnState == TxnState.FAILURE ||
                txnState == TxnState.SUCCESS;
    }

    /**
     * A null vpa throws a NullPointerException from the matcher rather than returning false.
     */
    public static boolean isUpiVpaValid(String vpa) {
        return Pattern.matches(upiVpaRegex, vpa);
    }

}
