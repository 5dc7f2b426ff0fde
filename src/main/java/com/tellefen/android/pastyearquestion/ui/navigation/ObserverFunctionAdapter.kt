/*
 * Wraps a Kotlin function as a lifecycle Observer and forwards every onChanged value to it.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.lifecycle.Observer

class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    kotlin.jvm.internal.FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two adapters around the same function compare equal, so removing an observer through a new
     * wrapper still matches the one registered. hashCode follows function to stay consistent with
     * this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is kotlin.jvm.internal.FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
