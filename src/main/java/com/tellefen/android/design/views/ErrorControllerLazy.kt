/*
 * Acts as a Kotlin Lazy that rebuilds the controller once it reports destroyed, each time with the
 * current view and owner.
 */
package com.tellefen.android.design.views

import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * Creates the [ErrorController] on first access and again after it was destroyed.
 */
class ErrorControllerLazy(
    private val viewProvider: () -> View,
    private val lifecycleOwnerProvider: () -> LifecycleOwner,
    private val config: ErrorController.Config
) : Lazy<ErrorController> {
    private var controller: ErrorController? = null

    override val value: ErrorController get() = getErrorController()

    override fun isInitialized(): Boolean = controller != null

    private fun getErrorController(): ErrorController {
        var controller = controller
        // A destroyed controller is replaced on the next read, so callers holding this Lazy always
        // get a live controller.
        if (controller == null || controller.isDestroyed) {
            controller = ErrorController(viewProvider(), lifecycleOwnerProvider(), config)
            this.controller = controller
        }
        return controller
    }
}
