package com.tellefen.app.common

import androidx.navigation.y_2
import ui.configureAnimations

object ChooseExamNavOptions : (y_2) -> Unit {
    override fun invoke(param: y_2) {
        // Shares one animation setup with the other nav option objects.
        param.configureAnimations()
    }
}
