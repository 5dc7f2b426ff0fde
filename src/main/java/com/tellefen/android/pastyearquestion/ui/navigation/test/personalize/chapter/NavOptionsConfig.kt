package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

/**
 * Applies the shared configureAnimations setup to the nav options of each navigation that uses it.
 */
object NavOptionsConfig : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
