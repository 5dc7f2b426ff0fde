/*
 * Declares a four-argument function with a non-null result, called through apply4.
 */
package app.function

interface Function4<in P1, in P2, in P3, in P4, out R: Any> : Function<R> {
    fun apply4(p1: P1, p2: P2, p3: P3, p4: P4): R
}
