package com.tellefen.app.common

// Every item shares the null content type
class NullItemAt(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p: Int): Any? {
        // Still throws for an out-of-range p before returning null.
        items[p]
        return null
    }
}
