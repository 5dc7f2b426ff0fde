/*
 * Checked exception base type that carries only a message string.
 */
package com.cashfree.pg.core.api.exception;

public class CFException extends Exception {
    public CFException(String message) {
        super(message);
    }

}
