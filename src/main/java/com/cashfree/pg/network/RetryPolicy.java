/*
 * Counts down attempts for a retry loop, sleeping a fixed interval between them and throwing when
 * none remain.
 */
package com.cashfree.pg.network;

public final class RetryPolicy {

    public static final int defaultAttempts = NetworkDefaults.MAX_RETRIES;
    public static final long defaultIntervalMillis = NetworkDefaults.RETRY_DELAY_MS;
    public final int attempts;
    public int remainingAttempts;
    public final long intervalMillis;

    public RetryPolicy() {
        this.attempts = defaultAttempts;
        remainingAttempts = attempts;
        intervalMillis = defaultIntervalMillis;
    }

    /**
     * With 3 attempts, for example, calls take remainingAttempts from 3 to 2 and from 2 to 1 with
     * a sleep each, then from 1 to 0 it throws, so the loop gets three tries; an interrupted sleep
     * is swallowed.
     */
    public void retry() throws Exception {
        remainingAttempts--;
        boolean hasAttemptLeft = remainingAttempts > 0;
        if (hasAttemptLeft) {
            try {
                Thread.sleep(intervalMillis);
            } catch (InterruptedException ignored) {
            }
        } else {
            throw new Exception("Retry Failed: Total " + attempts + " attempts made at interval " +
                    intervalMillis + "ms");
        }
    }
}
