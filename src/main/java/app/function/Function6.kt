/*
 * Declares apply6: four generic arguments, then a Compose Composer and a nullable Int.
 */
package app.function

import androidx.compose.runtime.Composer

interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, out R: Any> : Function<R> {
    fun apply6(p1: P1, p2: P2, p3: P3, p4: P4, p5: Composer, p6: Int?): R
}
