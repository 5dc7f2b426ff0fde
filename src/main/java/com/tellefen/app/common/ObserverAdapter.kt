/*
 * Adapts a plain Kotlin function to a LiveData Observer and forwards each value to it unchanged.
 */
package com.tellefen.app.common

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; adapters wrapping the same function are equal
class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equal to any Observer that also exposes the same function delegate. LiveData therefore
     * treats a second adapter around the same function as the observer it already has.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                function == (other as FunctionAdapter).getFunctionDelegate()
    }

    /**
     * Derived from the function alone, so equal adapters always share a hash code.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }

}
