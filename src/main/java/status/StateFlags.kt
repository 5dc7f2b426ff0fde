package status

/**
 * A UiState code read as a flag: loading (2), success (3) or error (5); no code is none of them.
 */
val Int?.isLoading get() = this == 2

val Int?.isSuccess get() = this == 3

val Int?.isError get() = this == 5
