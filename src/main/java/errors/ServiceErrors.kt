package errors

import com.tellefen.android.core.ServiceException

/**
 * An error the server did not answer with (no connection, a failed request): a later try may
 * succeed.
 */
fun ServiceException.isRetryable() = code == "service/http"
