/*
 * Transaction outcomes, persisted by name. PENDING is the fallback used when reading.
 */
package com.cashfree.pg.core.api.state;

public enum TxnState {
    FAILED,
    FAILURE,
    SUCCESS,
    INCOMPLETE,
    PENDING,
    CANCELLED
}
