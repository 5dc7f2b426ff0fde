/*
 * Pairs SQL text with a step that binds its arguments to a statement.
 */
package app.sqlite

import androidx.room.p_2

interface SqlQuery {

    fun getSql(): String
    fun bindTo(statement: p_2)
}
