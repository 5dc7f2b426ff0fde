package app.function

/**
 * Declares a seven-parameter function type with a non-null result and no methods.
 */
interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R: Any> : Function<R>
