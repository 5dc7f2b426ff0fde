/*
 * Chooses the slide-and-fade transition for animated content whose states are Dates. A later
 * target date slides in from the right and pushes the old content to the left. An earlier or equal
 * date mirrors this.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import java.util.Date

// Animated time changes depending on back or forth
internal object ContentTransitionSpec :
    (AnimatedContentTransitionScope<*>) -> ContentTransform {
    override fun invoke(initialState: AnimatedContentTransitionScope<*>): ContentTransform {
        // Both states must be Date, or the casts throw. Equal dates take the else branch. With a
        // width of 300, a later date enters from x=300 and the old content leaves toward x=-300.
        val transform =
            if ((initialState.targetState as Date) > (initialState.initialState as Date))
                ContentTransform(
                    slideInHorizontally(initialOffsetX = IdentityIntLambda)
                        .plus(fadeIn()),
                    slideOutHorizontally(targetOffsetX = NegateIntLambda)
                        .plus(fadeOut()),
                )
            else
                ContentTransform(
                    slideInHorizontally(initialOffsetX = NegateIntLambda)
                        .plus(fadeIn()),
                    slideOutHorizontally(targetOffsetX = IdentityIntLambda)
                        .plus(fadeOut()),
                )
        // `using` is a member of the transition scope, so run is needed to reach it; clip=false
        // stops content being clipped while the size animates.
        return initialState.run { transform using SizeTransform(clip = false) }
    }
}
