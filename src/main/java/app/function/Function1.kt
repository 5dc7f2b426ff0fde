/*
 * Declares a one-argument function with a non-null result, called through apply1.
 */
package app.function

interface Function1<in P1, out R: Any> : Function<R> {
    fun apply1(p1: P1): R
}
