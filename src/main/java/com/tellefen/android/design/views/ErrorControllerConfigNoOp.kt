/*
 * Empty config callback that leaves an ErrorController.Config exactly as passed.
 */
package com.tellefen.android.design.views

import kotlin.Unit

internal object ErrorControllerConfigNoOp : ((ErrorController.Config) -> Unit) {
    override fun invoke(p1: ErrorController.Config) {}
}
