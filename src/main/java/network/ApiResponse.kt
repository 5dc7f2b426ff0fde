package network

import com.tellefen.android.core.ServiceException

/**
 * The envelope every backend answers with: code 0 carries data, any other code carries the error
 * code and message of a failed call.
 */
open class ApiResponse<out T>(
    val code: Int = 0,
    val data: T? = null,
    val error: String? = null,
    val message: String? = null
) {
    fun code() = code

    fun data(): T = data as T

    fun toServiceException() = ServiceException(error ?: "service/http", message)

    fun toException() = toServiceException()

    fun getServiceException() = toServiceException()

    fun error() = toServiceException()

    operator fun component1() = code

    operator fun component2() = data

    operator fun component3() = error
}

/**
 * An envelope whose data is a list.
 */
class ApiListResult<out T> : ApiResponse<List<T>>()

/**
 * An envelope whose data is not read.
 */
class ApiResultResponse : ApiResponse<Any>()

/**
 * The body of an HTTP error answer: its code, or the envelope's error under an integer code.
 */
class ApiError(val code: String? = null, val message: String? = null, val error: String? = null) {
    fun toServiceException() = ServiceException(error ?: code ?: "service/http", message)
}
