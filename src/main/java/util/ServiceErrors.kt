package util

import com.tellefen.android.core.ServiceException

/**
 * The subscription service's answer for a user without an active pass.
 */
fun ServiceException.isNotSubscribedError() = code == "not-subscribed"
