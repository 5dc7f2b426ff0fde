package common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A Compose state holding this value.
 */
fun <T> T.toMutableState(): MutableState<T> = mutableStateOf(this)
