/*
 * Holds SQL text with optional positional arguments. getSql returns the text unchanged, and bindTo
 * has ArgBinder write the arguments into a statement.
 */
package app.sqlite

import androidx.room.p_2

class SimpleQuery (@JvmField val query:String , @JvmField val bindArgs: Array<Any?>?) : SqlQuery {

    /**
     * bindArgs is null here, so bindTo binds nothing.
     */
    constructor(query: String) : this(query = query, bindArgs = null)

    override fun getSql(): String {
        return query
    }

    override fun bindTo(statement: p_2) {
        ArgBinder.bindArguments(statement, bindArgs)
    }

    object ArgBinder {
        @JvmStatic
        fun bindArguments(statement: p_2, os: Array<Any?>?) {
            // A null array binds nothing, and an empty array also binds nothing because the loop
            // never runs.
            os ?: return
            for (i in os.indices) {
                val arg = os[i]
                // Statement parameters are 1-based, so array index 0 binds to position 1.
                val position = i+1
                // Float widens to double; Int, Short and Byte widen to long; Boolean binds as 1 or
                // 0. Any other type throws IllegalArgumentException naming the 1-based position.
                when(arg) {
                     null -> statement.Y(position)
                        is ByteArray -> statement.K0(position,arg)
                        is Float -> statement.N(arg.toDouble(), position)
                        is Double -> statement.N(arg, position)
                        is Long -> statement.l0(arg, position)
                        is Int -> statement.l0(arg.toLong(), position)
                        is Short -> statement.l0(arg.toLong(), position)
                        is Byte -> statement.l0(arg.toLong(), position)
                        is String -> statement.E(position, arg)
                        is Boolean -> statement.l0(if (arg) 1.toLong() else 0.toLong(), position)
                        else -> throw IllegalArgumentException("Cannot bind $arg at index $position Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
                }
            }
        }
    }

}
