package g5;

import android.util.Log;

/**
 * An exception raised inside the SDK, recorded with the payment's analytics.
 */
public class ExceptionEvent {
    public final String name;
    public final String message;
    public final String stackTrace;
    public final long createdAt;

    public ExceptionEvent(Throwable throwable) {
        this.name = throwable.getClass().getName();
        this.message = throwable.getMessage();
        this.stackTrace = Log.getStackTraceString(throwable);
        this.createdAt = System.currentTimeMillis();
    }
}
