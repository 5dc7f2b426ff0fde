package com.tellefen.android.core.extensions

/**
 * The colour as CSS hex, #RRGGBB, or #RRGGBBAA when it is not opaque.
 */
fun Int.toHexColor(): String {
    val alpha = (this ushr 24) and 0xff
    val rgb = String.format("#%06X", this and 0xffffff)
    return if (alpha == 0xff) rgb else rgb + String.format("%02X", alpha)
}
