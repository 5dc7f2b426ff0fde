/*
 * Holds shared string constants and small enums. These cover the header names used when building
 * request headers, a release tag tied to the build's version code, and the transaction ids treated
 * as failures.
 */
package com.cashfree.pg.core.hidden.utils;

import com.cashfree.pg.core.BuildConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Constants {

    public static final String MODE = "mode";
    /**
     * Holds the literal words "null" and "undefined" in a mutable list.
     */
    public static final List<String> FAILURE_TXN_ID_LIST = new ArrayList<>(Arrays.asList("null", "undefined"));
    public static final String RELEASE = "com.cashfree.pg.core@2.0.3+" + BuildConfig.VERSION_CODE;
    public static final String X_REQUEST_ID = "x-request-id";
    public static final String X_REQUESTED_WITH = "x-requested-with";
    public static final String X_INTEGRITY_TOKEN = "x-integrity-token";
    public static final String UPI_INTENT = "upi_intent";

    public enum ModalMode {
        PAYMENT_VERIFICATION,
        UNKNOWN
    }

    public enum Channel {
        link,
        qrcode,
        collect
    }

}
