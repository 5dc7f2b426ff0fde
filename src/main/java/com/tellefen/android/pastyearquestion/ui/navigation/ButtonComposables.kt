package com.tellefen.android.pastyearquestion.ui.navigation

/**
 * Button contents are wrapped once and kept, so every composition gets the same lambda instances.
 */
object ButtonComposables {
    @JvmField
    val takeTestButtonLambda = androidx.compose.runtime.internal.b_2.c(-54663841, TakeTestButtonContent, false)
    @JvmField
    val practiceButtonLambda = androidx.compose.runtime.internal.b_2.c(-2075970232, PracticeButtonContent, false)
}
