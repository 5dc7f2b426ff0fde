package extensions

import com.tellefen.android.core.ServiceException

/**
 * An error the server answered with: sending the same request again gives the same answer.
 */
val ServiceException.isUnrecoverable: Boolean
    get() = code != "service/http"
