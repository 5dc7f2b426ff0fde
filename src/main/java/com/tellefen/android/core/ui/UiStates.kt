/*
 * Names the integer state codes of UiState: 1 is idle, 2 loading, 3 success and 5 error.
 */
package com.tellefen.android.core.ui

/**
 * Tests of a UiState's state code.
 */
fun isSuccess(state: Int) = state == 3

fun isError(state: Int) = state == 5

fun isLoading(state: Int) = state == 2

val Int.isSuccess @JvmName("isSuccessState") get() = isSuccess(this)

/**
 * This has the same JVM signature as isError(Int), so it needs its own JvmName.
 */
@JvmName("isErrorState")
fun Int.isError(): Boolean = isError(this)

val UiState<*, *>.isIdle get() = state == 1

val UiState<*, *>.isLoading get() = isLoading(state)

val UiState<*, *>.isSuccess get() = isSuccess(state)

val UiState<*, *>.isError get() = isError(state)
