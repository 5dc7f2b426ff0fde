package com.tellefen.android.tools.ui.navigation.reminder

import java.util.Date

// Animated time changes depending on back or forth
internal object ContentTransitionSpec :
    (androidx.compose.animation.o_2<*>) -> androidx.compose.animation.b0_2 {
    /**
     * Both states are cast to Date, so a transition over any other state type throws
     * ClassCastException.
     */
    override fun invoke(initialState: androidx.compose.animation.o_2<*>): androidx.compose.animation.b0_2 {
        val transform =
            if ((initialState.c() as Date) > (initialState.a() as Date))
                androidx.compose.animation.b0_2(
                    androidx.compose.animation.g0_2.j(ForwardSlideInOffset)
                        .b(androidx.compose.animation.g0_2.d(null, 3)),
                    androidx.compose.animation.g0_2.k(ForwardSlideOutOffset)
                        .b(androidx.compose.animation.g0_2.e(null, 3)),
                )
            else
                androidx.compose.animation.b0_2(
                    androidx.compose.animation.g0_2.j(NegateIntLambda)
                        .b(androidx.compose.animation.g0_2.d(null, 3)),
                    androidx.compose.animation.g0_2.k(IdentityIntLambda)
                        .b(androidx.compose.animation.g0_2.e(null, 3)),
                )
        // This is set after either branch, so both directions share it.
        transform.d = androidx.compose.animation.o1_2(false, androidx.compose.animation.i_2.a)
        return transform
    }
}
