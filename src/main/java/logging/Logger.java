package logging;

import android.util.Log;

/**
 * The SDK's one logger. logLevel follows android.util.Log's priorities (2 verbose ... 6 error);
 * a message is printed only when its priority is at or above logLevel. CFPaymentService sets the
 * level from the manifest meta-data "cashfree_pg_logging_level" (default 4, info).
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public int logLevel = Log.INFO;

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    /**
     * Plain progress and diagnostic messages, at debug priority.
     */
    public void log(String tag, String message) {
        debug(tag, message);
    }

    public void debug(String tag, String message) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public void info(String tag, String message) {
        if (logLevel <= Log.INFO) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public void warning(String tag, String message) {
        if (logLevel <= Log.WARN) {
            Log.w(tag, String.valueOf(message));
        }
    }

    public void error(String tag, String message) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
