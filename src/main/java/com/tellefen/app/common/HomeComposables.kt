package com.tellefen.app.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * The lambdas are stored as properties, so callers share one instance each instead of building one
 * per use.
 */
internal object HomeComposables {
    /**
     * Composable lambda for the "Powered by" footer.
     */
    val poweredByFooterLambda: @Composable () -> Unit = {
        PoweredByFooterContent()
    }
    
    /**
     * Composable lambda for AnimatedVisibility content.
     */
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        PoweredByFooter()
    }
}
