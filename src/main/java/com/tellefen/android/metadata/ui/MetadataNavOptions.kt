/*
 * Supplies the navigation options for opening the change-exam screen. Invoking it only applies
 * configureAnimations to the given builder.
 */
package com.tellefen.android.metadata.ui

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object MetadataNavOptions : Function1<NavOptionsBuilder, Unit> {

    override fun invoke(changeExamNavOptions: NavOptionsBuilder) = Unit.also {
        changeExamNavOptions.configureAnimations()
    }
}
