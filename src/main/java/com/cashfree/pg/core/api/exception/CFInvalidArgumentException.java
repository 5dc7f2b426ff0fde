/*
 * Declared by the builders' build methods when a required value is missing.
 */
package com.cashfree.pg.core.api.exception;

public class CFInvalidArgumentException extends CFException {

    public CFInvalidArgumentException(String message) {
        super(message);
    }
}
