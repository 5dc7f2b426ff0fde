package com.tellefen.android.theory.ui

object ViewChaptersButtonLambdas {
    @JvmField
    val viewChaptersButton: androidx.compose.runtime.internal.a_2 =
        androidx.compose.runtime.internal.b_2.c(205539323, ViewChaptersButtonContent, false)
}
