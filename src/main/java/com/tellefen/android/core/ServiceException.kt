/*
 * Defines an exception with a string code whose message and cause sit in mutable fields read by
 * the overridden getters, so both can change after construction. The mark and attach helpers alias
 * the connection-message and cause setters, and the factories build one generic unknown error.
 */
package com.tellefen.android.core

open class ServiceException(val code: String, message: String? = null) : Exception(message, null) {
    private var errorMessage: String? = message
    private var errorCause: Throwable? = null

    override val message: String?
        get() = errorMessage

    fun setCause(cause: Throwable?) { this.errorCause = cause }

    override val cause: Throwable?
        get() = errorCause

    fun useConnectionErrorMessage() { errorMessage = "Connection error! Check your internet connection" }

    fun markOffline() = useConnectionErrorMessage()

    fun markNoConnection() = useConnectionErrorMessage()

    fun attachCause(cause: Throwable?) = setCause(cause)

    object UnknownErrorFactory {
        @JvmStatic
        fun unknownError() = ServiceException("service/http", "Unknown Error Occurred! Try Again")
    }

    companion object {
        const val NO_ERROR_CODE = 0

        fun unknownError() = UnknownErrorFactory.unknownError()

        fun createUnknownError() = unknownError()
    }
}
