/*
 * Declares a five-argument function with a non-null result, called through apply5.
 */
package app.function

interface Function5<in P1, in P2, in P3, in P4, in P5, out R: Any> : Function<R> {
    fun apply5(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
