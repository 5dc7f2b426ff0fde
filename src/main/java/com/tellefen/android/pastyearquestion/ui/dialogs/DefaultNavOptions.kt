/*
 * Navigation options lambda whose sole step is calling configureAnimations.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

val DefaultNavOptions: NavOptionsBuilder.() -> Unit = {
    configureAnimations()
}
