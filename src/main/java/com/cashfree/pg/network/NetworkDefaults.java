/*
 * Holds the defaults as boxed Integers. The read timeout reuses the connect value, so both are 10
 * 000 ms, with 5 retries and a 2 000 ms delay.
 */
package com.cashfree.pg.network;

public final class NetworkDefaults {
    public static final Integer DEFAULT_TIMEOUT_MS = 10 * 1000;
    public static final Integer DEFAULT_READ_TIMEOUT_MS = DEFAULT_TIMEOUT_MS;
    public static final Integer MAX_RETRIES = 5;
    public static final Integer RETRY_DELAY_MS = 2 * 1000;
}
