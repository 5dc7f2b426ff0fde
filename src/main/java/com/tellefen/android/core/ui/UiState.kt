package com.tellefen.android.core.ui

// state: 1 = idle, 2 = loading, 3 = success, 5 = error
class UiState<T : Any, E : Throwable>(
    val state: Int,
    val value: T?,
    val error: E?
) {
    companion object ResourceCompanion {
        /**
         * Every factory fixes E to Exception; only success sets value, and only error sets error.
         */
        fun <T: Any> idle(): UiState<T, Exception> {
            return UiState(1, null, null)
        }

        fun <T: Any> loading(): UiState<T, Exception> {
            return UiState(2, null, null)
        }

        fun <T: Any> success(result: T): UiState<T, Exception> {
            return UiState(3, result, null)
        }

        /**
         * Error is code 5, not 4, so checks must compare against these exact codes.
         */
        fun <T: Any> error(error: Exception): UiState<T, Exception> {
            return UiState(5, null, error)
        }
    }
}
