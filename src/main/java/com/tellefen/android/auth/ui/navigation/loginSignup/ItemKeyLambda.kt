package com.tellefen.android.auth.ui.navigation.loginSignup

import kotlin.jvm.internal.Lambda

class ItemKeyLambda(private val items: List<*>) : Lambda<Any?>(1), (Any?) -> Any? {
    private val key: (Any?) -> Any? = CountryDialCodeGetter.INSTANCE

    override fun invoke(index: Any?): Any? {
        // index is a position in items. Out of range throws IndexOutOfBoundsException.
        val item = items[(index as Number).toInt()]
        return key.invoke(item)
    }
}
