/*
 * Declares a two-argument function with a non-null result, called through apply2.
 */
package app.function

interface Function2<in P1, in P2, out R: Any> : Function<R> {
    fun apply2(p1: P1, p2: P2): R
}
