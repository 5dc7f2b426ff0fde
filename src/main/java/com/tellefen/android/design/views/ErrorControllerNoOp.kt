/*
 * Empty controller callback that does nothing with the controller it receives.
 */
package com.tellefen.android.design.views

import kotlin.Unit

internal object ErrorControllerNoOp : (ErrorController) -> Unit {
    override fun invoke(p1: ErrorController) {}
}
