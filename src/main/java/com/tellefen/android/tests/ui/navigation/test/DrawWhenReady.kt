package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.runtime.l1_2

class DrawWhenReady(
    private val readyToDraw: l1_2<Boolean>
) : (e0.c_2) -> Unit {
    override fun invoke(drawScope: e0.c_2) {
        if (readyToDraw.value) {
            // Nothing is drawn until readyToDraw becomes true.
            drawScope.F0()
        }
    }

}
