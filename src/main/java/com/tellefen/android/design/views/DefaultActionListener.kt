/*
 * Supplies a no-argument listener whose invoke does nothing.
 */
package com.tellefen.android.design.views

object DefaultActionListener :
    () -> Unit {
    override fun invoke() {
    }
}
