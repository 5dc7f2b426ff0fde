package network

/**
 * An envelope whose data is one page of a list: the items and the cursors of the pages before and
 * after it.
 */
class ApiListResponse<out T> : ApiResponse<ApiListResponse.Page<T>>() {
    fun items() = data?.items
    fun summary() = data?.summary

    class Page<out T>(val items: List<T>? = null, val summary: Summary? = null)

    class Summary(val prevCursor: String? = null, val nextCursor: String? = null) {
        fun prevCursor() = prevCursor
        fun nextCursor() = nextCursor
    }
}
