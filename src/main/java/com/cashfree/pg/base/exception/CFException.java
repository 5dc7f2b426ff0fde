package com.cashfree.pg.base.exception;

/**
 * Checked exception with no message or cause. It is a different type from
 * core.api.exception.CFException.
 */
public class CFException extends Exception {
    public CFException() {
    }
}
