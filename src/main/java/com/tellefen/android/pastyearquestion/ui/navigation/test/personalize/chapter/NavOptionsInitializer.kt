/*
 * Navigation options callback that applies configureAnimations to the given NavOptionsBuilder and
 * changes nothing else.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

internal object NavOptionsInitializer : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }
}
