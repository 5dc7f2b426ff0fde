/*
 * Navigation options used when opening the analysis screen. They only apply the shared animations.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

internal val QuizNavOptionsAction:NavOptionsBuilder.() -> Unit = {
    configureAnimations()
}
