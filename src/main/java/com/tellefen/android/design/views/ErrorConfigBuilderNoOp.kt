/*
 * Empty config builder, used as the default that leaves every setting unchanged.
 */
package com.tellefen.android.design.views

import kotlin.Unit

object ErrorConfigBuilderNoOp : ((ErrorController.ComposeConfig) -> Unit) {
    override fun invoke(p1: ErrorController.ComposeConfig) {}
}
