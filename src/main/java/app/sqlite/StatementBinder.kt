/*
 * Extends ParamBinder with the statement's parameter count and the last inserted row id.
 */
package app.sqlite

interface StatementBinder : ParamBinder {

    fun parameterCount(): Int
    fun lastInsertRowId(): Long

}
