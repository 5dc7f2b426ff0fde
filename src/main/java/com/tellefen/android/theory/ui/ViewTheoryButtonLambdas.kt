package com.tellefen.android.theory.ui

object ViewTheoryButtonLambdas {
    @JvmField
    val viewTheoryButton: androidx.compose.runtime.internal.a_2 =
        androidx.compose.runtime.internal.b_2.c(-1084730436, ViewTheoryButtonContent, false)
}
