package status

/**
 * Whether a UiState code tells of a finished load: a success (3) or an error (5).
 */
fun Int.isComplete() = this == 3 || this == 5
