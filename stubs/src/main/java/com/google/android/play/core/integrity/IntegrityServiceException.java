/*
 * Stand-in for Play Integrity (not served here): see IntegrityManagerFactory. Its message reads
 * "<code>: <text>", as ApiException's does.
 */
package com.google.android.play.core.integrity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class IntegrityServiceException extends ApiException {
    public IntegrityServiceException(int errorCode, String message) {
        super(new Status(errorCode, message));
    }

    public int getErrorCode() {
        return getStatusCode();
    }
}
