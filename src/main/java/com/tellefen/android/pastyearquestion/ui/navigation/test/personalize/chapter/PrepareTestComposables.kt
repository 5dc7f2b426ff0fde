package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the single shared instance of the prepare button label.
 */
internal object PrepareTestComposables {
    val PrepareTestLabelContent: ComposableLambda =
        composableLambdaInstance(-588405075, false, PrepareTestLabel.INSTANCE)
}
