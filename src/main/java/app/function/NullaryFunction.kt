/*
 * Declares a zero-argument function with a non-null result, called through apply0.
 */
package app.function

interface NullaryFunction<out R: Any> : Function<R> {
    fun apply0(): R
}
