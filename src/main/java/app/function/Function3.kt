/*
 * Declares a three-argument function with a non-null result, called through apply3.
 */
package app.function

interface Function3<in P1, in P2, in P3, out R: Any> : Function<R> {
    fun apply3(p1: P1, p2: P2, p3: P3): R
}
