/*
 * A shared no-argument function that always returns false.
 */
package com.tellefen.android.design.navigation

object FalseSupplier : () -> Boolean
{
    override fun invoke(): Boolean = false
}
