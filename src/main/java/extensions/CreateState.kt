package extensions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A new state holding [value]. */
fun <T> createState(value: T): MutableState<T> = mutableStateOf(value)
