/*
 * Exception that carries an HTTP status code and a string error code beside the error details,
 * which go to the CFException constructor.
 */
package com.cashfree.pg.core.hidden.exception;

import com.cashfree.pg.core.api.exception.CFException;

public class CFNetworkException extends CFException {

    private final String errorCode;
    private final int httpsCode;

    public CFNetworkException(int httpsCode, String errorCode, String errorDetails) {
        super(errorDetails);
        this.httpsCode = httpsCode;
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getHttpsCode() {
        return httpsCode;
    }
}
