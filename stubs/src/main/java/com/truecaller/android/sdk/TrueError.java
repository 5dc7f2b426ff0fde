// Stand-in for the Truecaller SDK (not served here): why a profile was not shared.
package com.truecaller.android.sdk;

public class TrueError {
    public static final int ERROR_TYPE_USER_DENIED = 2;
    public static final int ERROR_TYPE_NOT_INSTALLED = 3;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
