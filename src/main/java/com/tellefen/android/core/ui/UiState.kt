package com.tellefen.android.core.ui

// state: 1 = idle, 2 = loading, 3 = success, 4 = pending, 5 = error
class UiState<T : Any, E : Throwable>(
    val state: Int,
    val value: T?,
    val error: E?
) {
    val data: T? get() = value

    fun isLoading() = state == 2

    fun isSuccess() = state == 3

    fun isError() = state == 5

    companion object ResourceCompanion {
        /**
         * Only success sets value, and only error sets error.
         */
        fun <T: Any, E : Throwable> idle(): UiState<T, E> {
            return UiState(1, null, null)
        }

        fun <T: Any, E : Throwable> loading(): UiState<T, E> {
            return UiState(2, null, null)
        }

        fun <T: Any, E : Throwable> success(result: T?): UiState<T, E> {
            return UiState(3, result, null)
        }

        /**
         * Waiting for an answer that is already asked for.
         */
        fun <T: Any, E : Throwable> pending(): UiState<T, E> {
            return UiState(4, null, null)
        }

        /**
         * Error is code 5, not 4, so checks must compare against these exact codes.
         */
        fun <T: Any, E : Throwable> error(error: E): UiState<T, E> {
            return UiState(5, null, error)
        }
    }
}
